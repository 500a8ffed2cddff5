/*
 * Maps the condition object, with integers cnweatherid and temperature and the string weathertext,
 * to and from ZuimeiWeatherResponse.Data.Condition. All three keys are required and must not be
 * null, unknown keys are skipped, and writing emits them in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZuimeiWeatherResponse_Data_ConditionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZuimeiWeatherResponse.Data.Condition>() {
    /**
     * Indices 0, 1 and 2 line up with the three when branches. Reordering the names without
     * reordering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cnweatherid", "temperature",
            "weathertext")

    /**
     * The primitive Int adapter is shared by cnweatherid and temperature.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "cnweatherid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "weathertext")

    /**
     * 58 is 21 for the prefix, plus 36 for ZuimeiWeatherResponse.Data.Condition, plus 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("ZuimeiWeatherResponse.Data.Condition").append(')') }

    public override fun fromJson(reader: JsonReader): ZuimeiWeatherResponse.Data.Condition {
        var cnweatherid: Int? = null
        var temperature: Int? = null
        var weathertext: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cnweatherid = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cnweatherid", "cnweatherid", reader)
                // temperature must be a whole number that fits an Int. A value like 21.5 makes the
                // int read throw instead of rounding.
                1 -> temperature = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("temperature", "temperature", reader)
                2 -> weathertext = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("weathertext", "weathertext", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after the whole JSON object is consumed, so a missing key is
        // reported after endObject, at the reader's current path.
        return ZuimeiWeatherResponse.Data.Condition(
            cnweatherid = cnweatherid ?: throw Util.missingProperty("cnweatherid", "cnweatherid",
                    reader),
            temperature = temperature ?: throw Util.missingProperty("temperature", "temperature",
                    reader),
            weathertext = weathertext ?: throw Util.missingProperty("weathertext", "weathertext",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ZuimeiWeatherResponse.Data.Condition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cnweatherid")
        // Both integers are written through the same adapter that reads them.
        intAdapter.toJson(writer, value.cnweatherid)
        writer.name("temperature")
        intAdapter.toJson(writer, value.temperature)
        writer.name("weathertext")
        stringAdapter.toJson(writer, value.weathertext)
        writer.endObject()
    }
}
