/*
 * Converts a TaboolaConfig.Key to and from a JSON object with two required string fields, "apiKey"
 * and "sourceId". Reading fills one local per field, ignores unknown names and builds the Key
 * after the object closes. Writing always emits both fields in the same fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class StartupConfigResponse_TaboolaConfig_KeyJsonAdapter(moshi: Moshi) : JsonAdapter<StartupConfigResponse.TaboolaConfig.Key>() {
    private val options: JsonReader.Options = JsonReader.Options.of("apiKey", "sourceId")

    /**
     * One String adapter serves both fields, so reads and writes of apiKey and sourceId behave
     * alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "apiKey")

    override fun fromJson(reader: JsonReader): StartupConfigResponse.TaboolaConfig.Key {
        var apiKey: String? = null
        var sourceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiKey", "apiKey", reader)
                1 -> sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId", "sourceId", reader)
                -1 -> {
                    // skipName then skipValue drop an unknown pair whole, so "extra":{"a":1}
                    // leaves the reader at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return StartupConfigResponse.TaboolaConfig.Key(
            apiKey = apiKey ?: throw Util.missingProperty("apiKey", "apiKey", reader),
            sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StartupConfigResponse.TaboolaConfig.Key?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("apiKey")
        stringAdapter.toJson(writer, value.apiKey)
        writer.name("sourceId")
        stringAdapter.toJson(writer, value.sourceId)
        writer.endObject()
    }

    /**
     * 61 is the exact result length: 21 for the prefix, 39 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("StartupConfigResponse.TaboolaConfig.Key").append(')')
    }
}
