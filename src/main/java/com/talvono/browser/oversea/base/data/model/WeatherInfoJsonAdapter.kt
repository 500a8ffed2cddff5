/*
 * Turns a WeatherInfo into a flat JSON object of three strings and two integers, and back.
 * fromJson matches each name against a fixed option table and routes strings through one shared
 * String adapter and numbers through one Int adapter. It skips names it does not know and builds
 * the record only after the object closes with all five fields found. toJson writes the five
 * fields in declaration order, whatever order they were read in.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class WeatherInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherInfo>() {
    /**
     * Indexes 0 to 4 follow this list, so "temperature" selects 2 and "weatherText" selects 4; any
     * reordering here must be matched in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cityName", "cityCode", "temperature", "weatherType", "weatherText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cityName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "temperature")

    override fun fromJson(reader: JsonReader): WeatherInfo {
        var cityName: String? = null
        var cityCode: String? = null
        // Boxed Int? lets null mean "not seen yet", since 0 is a valid temperature.
        var temperature: Int? = null
        var weatherType: Int? = null
        var weatherText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName", "cityName", reader)
                1 -> cityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityCode", "cityCode", reader)
                // Explicit null is rejected for the integer fields too, so "temperature":null
                // throws here instead of becoming 0.
                2 -> temperature = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temperature", "temperature", reader)
                3 -> weatherType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weatherType", "weatherType", reader)
                4 -> weatherText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weatherText", "weatherText", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked field by field in this order, so a body that lacks both cityCode and
        // temperature reports cityCode.
        return WeatherInfo(
            cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
            cityCode = cityCode ?: throw Util.missingProperty("cityCode", "cityCode", reader),
            temperature = temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
            weatherType = weatherType ?: throw Util.missingProperty("weatherType", "weatherType", reader),
            weatherText = weatherText ?: throw Util.missingProperty("weatherText", "weatherText", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WeatherInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cityName")
        stringAdapter.toJson(writer, value.cityName)
        writer.name("cityCode")
        stringAdapter.toJson(writer, value.cityCode)
        writer.name("temperature")
        intAdapter.toJson(writer, value.temperature)
        writer.name("weatherType")
        intAdapter.toJson(writer, value.weatherType)
        writer.name("weatherText")
        stringAdapter.toJson(writer, value.weatherText)
        writer.endObject()
    }

    /**
     * 33 is the exact result length: 21 for the prefix, 11 for "WeatherInfo" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("WeatherInfo").append(')')
    }
}
