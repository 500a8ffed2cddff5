/*
 * Maps a WrapResponse to and from a JSON object with one required string, "body". Other names are
 * skipped, so {"body":"x","code":0} reads as WrapResponse("x"), while {} or {"body":null} throws.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class WrapResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WrapResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("body")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): WrapResponse {
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return WrapResponse(
            body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WrapResponse?) {
        // Null is refused here; a caller that may pass null has to use this adapter's nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.endObject()
    }

    /**
     * 34 is the exact result length: 21 for the prefix, 12 for "WrapResponse" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WrapResponse").append(')')
    }
}
