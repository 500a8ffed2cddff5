package app.network.api

import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.data.model.BrowserRequest

import http.Endpoint
import http.Payload

import network.ApiResponse

interface AppApi {
    companion object {
        val defaults = AppApiConstants.instance
    }

    /**
     * A single instance exists.
     */
    class AppApiConstants private constructor() {
        companion object {
            val instance = AppApiConstants()
            val baseUrl: String

            /**
             * This runs once, on first use of the companion. The browser domain is initialised
             * before baseUrl is assigned.
             */
            init {
                BaseAppInstance.initProvider.initBrowserDomain()
                baseUrl = "https://app-api.example:8640/v1/"
            }
        }
    }

    /**
     * The path is relative, so no leading slash.
     */
    @Endpoint("lite/getAgreementInfo")
    suspend fun getAgreementInfo(@Payload request: BrowserRequest<Any>): ApiResponse<String>

    @Endpoint("common/startup")
    suspend fun fetchStartupInfo(@Payload request: BrowserRequest<Any>): ApiResponse<String>
}
