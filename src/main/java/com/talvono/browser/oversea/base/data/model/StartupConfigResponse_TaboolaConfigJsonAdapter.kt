/*
 * Converts a TaboolaConfig to and from a JSON object that holds a nested "key" object and a
 * "publisherIds" string map. fromJson stores each recognised field in a local nullable and skips
 * unknown names. It builds the config only after the object closes with both fields found. toJson
 * writes both fields back in a fixed order, through adapters taken once from the Moshi instance at
 * construction.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StartupConfigResponse_TaboolaConfigJsonAdapter(moshi: Moshi) : JsonAdapter<StartupConfigResponse.TaboolaConfig>() {
    /**
     * The order here sets what selectName returns: 0 for "key", 1 for "publisherIds", and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "publisherIds")

    private val keyAdapter: JsonAdapter<StartupConfigResponse.TaboolaConfig.Key> = moshi.adapter(StartupConfigResponse.TaboolaConfig.Key::class.java, emptySet(), "key")

    private val publisherIdsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "publisherIds")

    override fun fromJson(reader: JsonReader): StartupConfigResponse.TaboolaConfig {
        var key: StartupConfigResponse.TaboolaConfig.Key? = null
        var publisherIds: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once, while a field that never appears fails later as
                // missing; if a name repeats, the last value read wins.
                0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> publisherIds = publisherIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publisherIds", "publisherIds", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return StartupConfigResponse.TaboolaConfig(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            publisherIds = publisherIds ?: throw Util.missingProperty("publisherIds", "publisherIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StartupConfigResponse.TaboolaConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value.key)
        writer.name("publisherIds")
        publisherIdsAdapter.toJson(writer, value.publisherIds)
        writer.endObject()
    }

    /**
     * Capacity 57 is the exact result length: 21 for "GeneratedJsonAdapter(", 35 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("StartupConfigResponse.TaboolaConfig").append(')')
    }
}
