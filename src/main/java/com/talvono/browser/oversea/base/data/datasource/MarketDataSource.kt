package com.talvono.browser.oversea.base.data.datasource

import android.os.Build
import app.network.api.MarketApi
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.data.ApiResult
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateRequest
import com.talvono.browser.oversea.base.data.safeApiCall
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Asks the market backend for newer versions of this app. The answer is the raw
 * WrapResponse text, which BaseAppViewModel.checkUpdate reads.
 */
class MarketDataSource {

    private val marketService: MarketApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(MarketApi.MarketApiConstants.baseUrl)
            .callFactory(BaseAppInstance.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(BaseAppInstance.moshiConverterFactory)
            .build()
            .create(MarketApi::class.java)
    }

    suspend fun checkUpdate(): ApiResult<String> {
        return safeApiCall({
            val context = BaseAppInstance.applicationContext
            val initProvider = BaseAppInstance.initProvider
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The installed package is named by its file's SHA-256; none when the file can't be read.
            val apk = File(context.applicationInfo.sourceDir ?: "")
            val sha256 = if (apk.isFile) {
                MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
            } else ""
            val request = GetAppsUpdateRequest(
                appLst = listOf(
                    GetAppsUpdateRequest.InstalledAppInfo(
                        pName = context.packageName,
                        ver = packageInfo.versionCode.toLong(),
                        versionName = packageInfo.versionName ?: "",
                        sha256 = sha256
                    )
                ),
                tInfo = GetAppsUpdateRequest.Terminal(
                    apiLevel = Build.VERSION.SDK_INT,
                    language = Locale.getDefault().language,
                    customerId = initProvider.title,
                    channelId = initProvider.buttonText,
                    projectId = initProvider.downloadUrl
                )
            )
            val json = BaseAppInstance.moshi.adapter(GetAppsUpdateRequest::class.java).toJson(request)
            val response = marketService.fetchVersion(json.toRequestBody("application/json; charset=UTF-8".toMediaType()))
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

    companion object {
        @Volatile
        var instance: MarketDataSource? = null
    }
}
