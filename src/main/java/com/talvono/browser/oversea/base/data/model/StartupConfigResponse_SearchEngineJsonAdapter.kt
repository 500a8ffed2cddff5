/*
 * Reads and writes a SearchEngine, a JSON object with five required strings: id, name, icon, url
 * and suggestUrl. A single String adapter from Moshi parses every member, and the selectName index
 * picks the local each value lands in. Each member is checked twice: once when read, to reject a
 * JSON null, and once after the object closes, to reject an absent member. Writing always emits
 * all five members in the same order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartupConfigResponse_SearchEngineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartupConfigResponse.SearchEngine>() {
    /**
     * The index order here must match the when branches in fromJson: id is 0 and suggestUrl is 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "icon", "url", "suggestUrl")
    private val stringAdapter: JsonAdapter<String>

    init {
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StartupConfigResponse.SearchEngine)"
    }

    override fun fromJson(reader: JsonReader): StartupConfigResponse.SearchEngine {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var url: String? = null
        var suggestUrl: String? = null
        // Example: an object with id "a" and name null throws as soon as name is read. An object
        // with only id "a" reads through and throws at the end because name is missing.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> icon = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> url = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                4 -> suggestUrl = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("suggestUrl", "suggestUrl", reader)
                -1 -> {
                    // Unknown members, including any nested structure, are discarded, so extra
                    // members do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in constructor order, so when several members are absent the
        // exception names the earliest, for example id before url.
        return StartupConfigResponse.SearchEngine(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            icon ?: throw Util.missingProperty("icon", "icon", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            suggestUrl ?: throw Util.missingProperty("suggestUrl", "suggestUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StartupConfigResponse.SearchEngine?) {
        // A null engine is rejected; wrap the adapter with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        this.stringAdapter.toJson(writer, value.icon)
        writer.name("url")
        this.stringAdapter.toJson(writer, value.url)
        writer.name("suggestUrl")
        this.stringAdapter.toJson(writer, value.suggestUrl)
        writer.endObject()
    }
}
