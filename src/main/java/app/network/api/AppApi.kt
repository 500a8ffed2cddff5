/*
 * Declares Retrofit POST endpoints for agreement, startup and news-tab data. Each sends a
 * BrowserRequest body and returns the raw Response<String>, so callers check the status and parse
 * the body themselves. The constants class resolves the base URL once, during companion
 * initialisation.
 */
package app.network.api

import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.data.model.BrowserRequest

import retrofit2.http.POST
import retrofit2.http.Body

import retrofit2.Response

interface AppApi {
    companion object {
        val defaults = AppApiConstants.instance
    }

    class AppApiConstants private constructor() {
        companion object {
            val instance = AppApiConstants()
            val baseUrl: String

            init {
                // Runs before the base URL is read, so it has finished by the time baseUrl is
                // assigned.
                BaseAppInstance.initProvider.initBrowserDomain()
                // A system property with this name overrides the built-in default.
                baseUrl = System.getProperty("browser.app.api.url", "https://app-api.example:8640/v1/")
            }
        }
    }

    @POST("lite/getAgreementInfo")
    suspend fun getAgreementInfo(@Body request: BrowserRequest<Any>): Response<String>

    @POST("common/startup")
    suspend fun fetchStartupInfo(@Body request: BrowserRequest<Any>): Response<String>

    /** The news channels offered for the request's locale (the channel settings). */
    @POST("news/tabs")
    suspend fun fetchNewsTabs(@Body request: BrowserRequest<Any>): Response<String>
}
