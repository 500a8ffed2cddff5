/*
 * Reads and writes the data object of the weather response, which holds a city object and a
 * condition object. Each of these is handed to its own Moshi adapter. Both keys are required and
 * must not be null, other keys are skipped, and output writes city and then condition.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZuimeiWeatherResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZuimeiWeatherResponse.Data>() {
    /**
     * Index 0 is city and index 1 is condition, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city", "condition")

    private val cityAdapter: JsonAdapter<ZuimeiWeatherResponse.Data.City> =
            moshi.adapter(ZuimeiWeatherResponse.Data.City::class.java, emptySet(), "city")

    private val conditionAdapter: JsonAdapter<ZuimeiWeatherResponse.Data.Condition> =
            moshi.adapter(ZuimeiWeatherResponse.Data.Condition::class.java, emptySet(),
            "condition")

    /**
     * 48 is 21 for the prefix, plus 26 for ZuimeiWeatherResponse.Data, plus 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ZuimeiWeatherResponse.Data").append(')') }

    public override fun fromJson(reader: JsonReader): ZuimeiWeatherResponse.Data {
        var city: ZuimeiWeatherResponse.Data.City? = null
        var condition: ZuimeiWeatherResponse.Data.Condition? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key such as "extra" yields -1. Its name and its whole value, even a nested object,
            // are skipped, which leaves the reader at the next key.
            when (reader.selectName(options)) {
                0 -> city = cityAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("city", "city", reader)
                1 -> condition = conditionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("condition", "condition", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input with a city key but no condition key, the loop ends with condition still null,
        // and this throws a missing-property error for condition.
        return ZuimeiWeatherResponse.Data(
            city = city ?: throw Util.missingProperty("city", "city", reader),
            condition = condition ?: throw Util.missingProperty("condition", "condition", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ZuimeiWeatherResponse.Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city")
        cityAdapter.toJson(writer, value.city)
        writer.name("condition")
        conditionAdapter.toJson(writer, value.condition)
        writer.endObject()
    }
}
