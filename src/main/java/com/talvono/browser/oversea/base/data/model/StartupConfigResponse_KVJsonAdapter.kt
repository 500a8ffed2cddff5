/*
 * Reads and writes a KV pair, a JSON object with two required string members named key and value.
 * One String adapter serves both, and unknown members are skipped. A member that is null or absent
 * ends parsing with a JsonDataException naming it.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartupConfigResponse_KVJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartupConfigResponse.KV>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")
    private val stringAdapter: JsonAdapter<String>

    init {
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "key")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StartupConfigResponse.KV)"
    }

    override fun fromJson(reader: JsonReader): StartupConfigResponse.KV {
        reader.beginObject()
        var cKey: String? = null
        var cValue__: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // The indices come from options, so 0 is key and 1 is value; reordering the names
                // there would swap the fields.
                0 -> cKey = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> cValue__ = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values are checked only after the object closes, so the order of the members in the
        // JSON does not matter.
        return StartupConfigResponse.KV(
            cKey ?: throw Util.missingProperty("key", "key", reader),
            cValue__ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StartupConfigResponse.KV?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes key then value, the same order as the name table, though reading does not depend
        // on that order.
        writer.beginObject()
        writer.name("key")
        this.stringAdapter.toJson(writer, value.key)
        writer.name("value")
        this.stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
