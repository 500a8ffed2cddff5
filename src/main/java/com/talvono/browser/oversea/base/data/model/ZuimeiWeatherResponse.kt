/*
 * Describes a weather response nested as data.city and data.condition beside a result code, result
 * info and server time. Each level carries its own Moshi adapter annotation, and every property is
 * non-null.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ZuimeiWeatherResponse(val resultcode: String, val resultinfo: String, val servertime: Long, val data: Data) {
    @JsonClass(generateAdapter = true)
    @Keep
    data class Data(val city: City, val condition: Condition) {
        @JsonClass(generateAdapter = true)
        @Keep
        data class City(val citycode: String, val name: String)

        @JsonClass(generateAdapter = true)
        @Keep
        data class Condition(val cnweatherid: Int, val temperature: Int, val weathertext: String)
    }
}
