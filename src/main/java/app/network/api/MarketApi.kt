/*
 * Declares the Retrofit endpoint that posts a raw request body to fetch version data. Its base URL
 * is resolved once, from a system property or a built-in default.
 */
package app.network.api

import com.talvono.browser.oversea.base.ReleaseChannel

import retrofit2.http.POST
import retrofit2.http.Body

import retrofit2.Response

import okhttp3.RequestBody

import app.update4.ReleaseChannelHolder

interface MarketApi {
    companion object {
        val defaults = MarketApiConstants.instance
    }

    class MarketApiConstants private constructor() {
        companion object {
            val instance = MarketApiConstants()
            val baseUrl: String

            init {
                val channel: ReleaseChannel = ReleaseChannelHolder.releaseChannel
                baseUrl = System.getProperty("browser.market.api.url", "https://market-api.example/")
            }
        }
    }

    /**
     * The leading slash makes Retrofit resolve the path from the host root, ignoring any path in
     * the base URL.
     */
    @POST("/v2")
    suspend fun fetchVersion(@Body body: RequestBody): Response<String>
}
