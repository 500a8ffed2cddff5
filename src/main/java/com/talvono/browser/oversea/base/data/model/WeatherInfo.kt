/*
 * Weather record for one city, read and written by WeatherInfoJsonAdapter, with all five fields
 * required.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WeatherInfo(val cityName: String, val cityCode: String, val temperature: Int, val weatherType: Int, val weatherText: String)
