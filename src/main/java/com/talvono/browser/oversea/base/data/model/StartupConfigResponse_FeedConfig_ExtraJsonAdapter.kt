/*
 * Reads and writes a FeedConfig Extra, a JSON object with a single optional id string. Unknown
 * members are skipped. A missing id and a null id both produce an Extra whose id is null.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StartupConfigResponse_FeedConfig_ExtraJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartupConfigResponse.FeedConfig.Extra>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StartupConfigResponse.FeedConfig.Extra)"
    }

    override fun fromJson(reader: JsonReader): StartupConfigResponse.FeedConfig.Extra {
        reader.beginObject()
        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If id is repeated, each match overwrites the local, so the last one read is
                // kept.
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartupConfigResponse.FeedConfig.Extra(id)
    }

    override fun toJson(writer: JsonWriter, value: StartupConfigResponse.FeedConfig.Extra?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // id is written even when null; the writer's serializeNulls setting decides whether it
        // appears.
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
