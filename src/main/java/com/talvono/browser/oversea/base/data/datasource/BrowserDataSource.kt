/*
 * Fetches agreement text, startup config and news tabs from the app backend for a locale, each
 * posting BrowserRequest.generateRequest(locale, Any()) through one lazily built Retrofit service.
 * Every call runs inside safeApiCall, so thrown non-cancellation errors, including JSON parse
 * failures, become ApiResult.Error with the fallback message. The startup-config and tab calls
 * take the body as raw text, parse it with the shared Moshi into BrowserResponse, and succeed only
 * when code is 0 and data is non-null.
 */
package com.talvono.browser.oversea.base.data.datasource

import app.network.api.AppApi
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.data.ApiResult
import com.talvono.browser.oversea.base.data.model.BrowserRequest
import com.talvono.browser.oversea.base.data.model.BrowserResponse
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.base.data.safeApiCall
import com.squareup.moshi.Types
import com.talvono.browser.oversea.news.data.bean.TabBean
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class BrowserDataSource {

    /**
     * The scalars converter is registered before Moshi, so String response types get the raw JSON
     * text unparsed, which later code decodes itself.
     */
    private val browserService: AppApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(AppApi.AppApiConstants.baseUrl)
            .callFactory(BaseAppInstance.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(BaseAppInstance.moshiConverterFactory)
            .build()
            .create(AppApi::class.java)
    }

    suspend fun getAgreementInfoLite(locale: Locale): ApiResult<String> {
        return safeApiCall({
            val requireBody = BrowserRequest.generateRequest(locale, Any())
            val response = browserService.getAgreementInfo(requireBody)
            // A non-2xx status returns the network error without reading the body.
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody == null) {
                    ApiResult.Error("response.body() == null")
                } else {
                    ApiResult.Success(data = responseBody)
                }
            } else {
                ApiResult.Error("获取失败，请检查网络")
            }

        }, "获取失败")
    }

    /**
     * On success the pair holds the unparsed JSON text and the parsed config, so callers get both
     * from one request.
     */
    suspend fun getStartupConfig(locale: Locale): ApiResult<Pair<String, StartupConfigResponse>> {
        return safeApiCall({
            val requireBody = BrowserRequest.generateRequest(locale, Any())
            val response = browserService.fetchStartupInfo(requireBody)
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody == null) {
                    ApiResult.Error("response.body() == null")
                } else {
                    // The generic type is built at runtime because type arguments are erased; the
                    // adapter is created on every call.
                    val configResponseAdapter =
                        BaseAppInstance.moshi.adapter<BrowserResponse<StartupConfigResponse>>(
                            Types.newParameterizedType(
                                BrowserResponse::class.java,
                                StartupConfigResponse::class.java
                            )
                        )
                    val browserResponse =
                        configResponseAdapter.fromJson(responseBody)
                    if (browserResponse == null) {
                        ApiResult.Error("browserResponse == null")
                    } else {
                        // Only code 0 counts as success; any other code returns the server's own
                        // message as the error.
                        if (browserResponse.code == 0) {
                            val startConfig = browserResponse.data
                            if (startConfig == null) {
                                ApiResult.Error("startConfig == null")
                            } else {
                                ApiResult.Success(
                                    data = Pair(
                                        responseBody,
                                        startConfig
                                    )
                                )
                            }
                        } else {
                            ApiResult.Error(browserResponse.message)
                        }
                    }
                }
            } else {
                ApiResult.Error("获取失败，请检查网络")
            }

        }, "获取失败")
    }

    /**
     * The news channels that the app backend offers for the locale, in its order.
     */
    suspend fun getNewsTabs(locale: Locale): ApiResult<List<TabBean>> {
        // Unlike the other calls, an unsuccessful status and a null body share one check and one
        // network error message.
        return safeApiCall({
            val response = browserService.fetchNewsTabs(BrowserRequest.generateRequest(locale, Any()))
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                ApiResult.Error("获取失败，请检查网络")
            } else {
                // The nested parameterized type describes BrowserResponse<List<TabBean>> so Moshi
                // decodes data as a list of tabs.
                val tabsResponse = BaseAppInstance.moshi.adapter<BrowserResponse<List<TabBean>>>(
                    Types.newParameterizedType(
                        BrowserResponse::class.java,
                        Types.newParameterizedType(List::class.java, TabBean::class.java)
                    )
                ).fromJson(responseBody)
                val tabs = tabsResponse?.data
                // tabsResponse is null when the JSON is the literal null. Code 0 with null data,
                // or code 3, returns the server message; a null tabsResponse returns the fallback
                // message.
                if (tabsResponse?.code == 0 && tabs != null) ApiResult.Success(tabs) else ApiResult.Error(tabsResponse?.message ?: "获取失败")
            }
        }, "获取失败")
    }


    companion object {
        /**
         * Volatile makes an assigned value visible across threads; nothing in this class assigns
         * it.
         */
        @Volatile
        var instance: BrowserDataSource? = null
    }

}
