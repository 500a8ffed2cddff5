package app.network.api

import com.talvono.browser.oversea.base.ReleaseChannel

import http.Endpoint
import http.Payload

import network.ApiResponse

import okhttp3.n_2

import app.update4.ReleaseChannelHolder

interface MarketApi {
    companion object {
        val defaults = MarketApiConstants.instance
    }

    /**
     * A single instance is created. The base URL is fixed regardless of release channel.
     */
    class MarketApiConstants private constructor() {
        companion object {
            val instance = MarketApiConstants()
            val baseUrl: String

            init {
                val channel: ReleaseChannel = ReleaseChannelHolder.releaseChannel
                baseUrl = "https://market-api.example/"
            }
        }
    }

    @Endpoint("/v2")
    suspend fun fetchVersion(@Payload body: n_2): ApiResponse<String>
}
