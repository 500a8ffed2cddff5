/*
 * Converts the weather response JSON object, with keys resultcode, resultinfo, servertime and
 * data, to and from a ZuimeiWeatherResponse using Moshi. Per-type adapters are obtained once from
 * the Moshi instance in the constructor, and the nested data object goes to the adapter Moshi
 * supplies for ZuimeiWeatherResponse.Data. Reading requires all four keys to be present and
 * non-null, while unknown keys are skipped.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZuimeiWeatherResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZuimeiWeatherResponse>() {
    /**
     * Each name's position here is the index that selectName returns, so this order must stay in
     * step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultcode", "resultinfo",
            "servertime", "data")

    /**
     * A single String adapter is shared by resultcode and resultinfo.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resultcode")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "servertime")

    private val dataAdapter: JsonAdapter<ZuimeiWeatherResponse.Data> =
            moshi.adapter(ZuimeiWeatherResponse.Data::class.java, emptySet(), "data")

    /**
     * The capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for
     * ZuimeiWeatherResponse and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ZuimeiWeatherResponse").append(')') }

    public override fun fromJson(reader: JsonReader): ZuimeiWeatherResponse {
        var resultcode: String? = null
        var resultinfo: String? = null
        var servertime: Long? = null
        var data: ZuimeiWeatherResponse.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A known key gives 0 to 3 and any other key gives -1. If a key repeats, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null for a known key fails at once with a JsonDataException instead of
                // being stored.
                0 -> resultcode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resultcode", "resultcode", reader)
                1 -> resultinfo = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resultinfo", "resultinfo", reader)
                2 -> servertime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("servertime", "servertime", reader)
                3 -> data = dataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction throws a
        // missing-property error. For data, the error names the property data_ and the JSON key
        // data.
        return ZuimeiWeatherResponse(
            resultcode = resultcode ?: throw Util.missingProperty("resultcode", "resultcode",
                    reader),
            resultinfo = resultinfo ?: throw Util.missingProperty("resultinfo", "resultinfo",
                    reader),
            servertime = servertime ?: throw Util.missingProperty("servertime", "servertime",
                    reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ZuimeiWeatherResponse?) {
        // Only a non-null value can be written here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultcode")
        stringAdapter.toJson(writer, value.resultcode)
        writer.name("resultinfo")
        stringAdapter.toJson(writer, value.resultinfo)
        writer.name("servertime")
        longAdapter.toJson(writer, value.servertime)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
