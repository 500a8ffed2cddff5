/*
 * Maps the city object, made of the two string fields citycode and name, to and from
 * ZuimeiWeatherResponse.Data.City. Both keys are required and must not be null, unknown keys are
 * ignored, and writing emits citycode and then name regardless of input order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZuimeiWeatherResponse_Data_CityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZuimeiWeatherResponse.Data.City>() {
    private val options: JsonReader.Options = JsonReader.Options.of("citycode", "name")

    /**
     * One String adapter handles both citycode and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "citycode")

    /**
     * 53 is 21 for the prefix, plus 31 for ZuimeiWeatherResponse.Data.City, plus 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("ZuimeiWeatherResponse.Data.City").append(')') }

    public override fun fromJson(reader: JsonReader): ZuimeiWeatherResponse.Data.City {
        var citycode: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty string is accepted. Only a JSON null or a missing key is rejected.
                0 -> citycode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("citycode", "citycode", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values are checked only after endObject, so an object missing either key is fully
        // consumed before the error is thrown.
        return ZuimeiWeatherResponse.Data.City(
            citycode = citycode ?: throw Util.missingProperty("citycode", "citycode", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ZuimeiWeatherResponse.Data.City?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("citycode")
        stringAdapter.toJson(writer, value.citycode)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
