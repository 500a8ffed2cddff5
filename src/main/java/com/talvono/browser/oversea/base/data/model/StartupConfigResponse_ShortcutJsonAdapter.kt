/*
 * Reads and writes a Shortcut: four required strings (id, title, schema, imageUrl) and two
 * required integers (redDot, type). Moshi supplies one String adapter and one Int adapter, and
 * fromJson routes each member to one of them by its selectName index, skipping names it does not
 * know. A JSON null for any member, or a member still missing when the object closes, throws a
 * JsonDataException that names the property and reader path. toJson writes all six members back in
 * the order of the name table.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartupConfigResponse_ShortcutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartupConfigResponse.Shortcut>() {
    /**
     * Indices 0 to 5 follow this order; redDot is 4 and type is 5, and both are read with
     * intAdapter.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "schema", "imageUrl", "redDot", "type")
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>

    init {
        val set = emptySet<Annotation>()
        this.stringAdapter = moshi.adapter(String::class.java, set, "id")
        // Int::class.java is the primitive int class, so this resolves Moshi's adapter for
        // primitive int.
        this.intAdapter = moshi.adapter(Int::class.java, set, "redDot")
    }

    override fun fromJson(reader: JsonReader): StartupConfigResponse.Shortcut {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var schema: String? = null
        var imageUrl: String? = null
        // The integers are held in nullable locals so that an absent member can be told apart from
        // a real value of 0.
        var redDot: Int? = null
        var type: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> schema = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("schema", "schema", reader)
                3 -> imageUrl = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                // A JSON number that is not a whole int, such as 1.5, is rejected by the Int
                // adapter.
                4 -> redDot = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("redDot", "redDot", reader)
                5 -> type = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in constructor order, so with both title and type missing the exception names
        // title.
        return StartupConfigResponse.Shortcut(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            schema
                ?: throw Util.missingProperty("schema", "schema", reader),
            imageUrl
                ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            redDot
                ?: throw Util.missingProperty("redDot", "redDot", reader),
            type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StartupConfigResponse.Shortcut?) {
        // A null shortcut cannot be written directly; wrap the adapter with nullSafe() to allow
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("schema")
        this.stringAdapter.toJson(writer, value.schema)
        writer.name("imageUrl")
        this.stringAdapter.toJson(writer, value.imageUrl)
        writer.name("redDot")
        this.intAdapter.toJson(writer, value.redDot)
        writer.name("type")
        this.intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the Shortcut type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "StartupConfigResponse.Shortcut" + ')'
    }
}
