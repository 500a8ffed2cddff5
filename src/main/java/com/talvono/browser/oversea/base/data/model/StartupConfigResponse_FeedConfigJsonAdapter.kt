/*
 * Reads and writes a FeedConfig, whose JSON form is an object with one required list of items. The
 * list is parsed by a Moshi adapter for List of Item, which hands each element to the Item
 * adapter. Unlike the top-level response, this property has no null fallback: a missing or null
 * list stops parsing with an exception.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StartupConfigResponse_FeedConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartupConfigResponse.FeedConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfItemAdapter: JsonAdapter<List<StartupConfigResponse.FeedConfig.Item>>

    init {
        val type = Types.newParameterizedType(List::class.java, StartupConfigResponse.FeedConfig.Item::class.java)
        this.listOfItemAdapter = moshi.adapter(type, emptySet(), "list")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "StartupConfigResponse.FeedConfig" + ')'
    }

    override fun fromJson(reader: JsonReader): StartupConfigResponse.FeedConfig {
        reader.beginObject()
        var list: List<StartupConfigResponse.FeedConfig.Item>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for list throws here, and the error reports the property
                // and the JSON path.
                0 -> list = this.listOfItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("list", "list", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object closed without a list member, the missing-property exception is thrown
        // here. An empty array is accepted and yields an empty list.
        return StartupConfigResponse.FeedConfig(list
            ?: throw Util.missingProperty("list", "list", reader))
    }

    override fun toJson(writer: JsonWriter, value: StartupConfigResponse.FeedConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        this.listOfItemAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
