package com.talvono.browser.oversea.base.data.datasource

import app.network.api.ZuimeiWeatherApi
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.data.ApiResult
import com.talvono.browser.oversea.base.data.model.WeatherInfo
import com.talvono.browser.oversea.base.data.safeApiCall
import kotlin.LazyThreadSafetyMode
import retrofit2.Retrofit

/**
 * Current weather from the Zuimei weather service, by coordinates or, with none, by the caller's
 * address.
 */
class ZuimeiWeatherDataSource {

    private val weatherService: ZuimeiWeatherApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(BaseAppInstance.okHttpClient)
            .addConverterFactory(BaseAppInstance.moshiConverterFactory)
            .build()
            .create(ZuimeiWeatherApi::class.java)
    }

    /**
     * The weather where lat/lon point (both null: where the caller is), with names in lang; null
     * when the service can't be reached or does not answer with resultcode "0".
     */
    suspend fun getWeatherInfo(lat: Double?, lon: Double?, lang: String): WeatherInfo? {
        val result = safeApiCall({
            val response = weatherService.getWeather(lat, lon, lang)
            val body = response.body()
            if (response.isSuccessful && body != null && body.resultcode == "0") {
                val city = body.data.city
                val condition = body.data.condition
                ApiResult.Success(
                    WeatherInfo(city.name, city.citycode, condition.temperature, condition.cnweatherid, condition.weathertext)
                )
            } else {
                ApiResult.Error(body?.resultinfo ?: "获取失败，请检查网络")
            }
        }, "获取失败")
        return (result as? ApiResult.Success)?.data
    }

    companion object {
        @Volatile
        var instance: ZuimeiWeatherDataSource? = null

        /** Set on this machine by the system property browser.weather.api.url. */
        val baseUrl: String = System.getProperty("browser.weather.api.url", "https://weather-api.example/")

        /** The weather detail page; HomeWeatherView.WeatherHelper appends "&cityId=" and "&lan=". */
        val pageUrl: String = baseUrl + "page?from=browser"
    }
}
