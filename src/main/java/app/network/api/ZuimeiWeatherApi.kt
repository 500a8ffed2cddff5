package app.network.api

import com.talvono.browser.oversea.base.data.model.ZuimeiWeatherResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Zuimei weather service. A null lat/lon is left out of the query, so the service picks the
 * city by the caller's address.
 */
interface ZuimeiWeatherApi {

    @GET("v1/weather")
    suspend fun getWeather(
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("lang") lang: String
    ): Response<ZuimeiWeatherResponse>
}
