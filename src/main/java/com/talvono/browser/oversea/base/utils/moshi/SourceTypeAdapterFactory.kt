/*
 * A Moshi adapter that reads a value given either as a plain string or as an object whose property
 * is name, and returns the string in both cases. Any other JSON type is skipped and yields an
 * empty string. Writing always emits a plain string.
 */
package com.talvono.browser.oversea.base.utils.moshi

import android.util.MalformedJsonException
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class SourceTypeAdapterFactory : JsonAdapter<String>() {

    @FromJson
    override fun fromJson(reader: JsonReader): String {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> reader.nextString()
            // For example, {"name":"x"} gives x. A different first property throws
            // MalformedJsonException, and a second property makes endObject fail.
            JsonReader.Token.BEGIN_OBJECT -> {
                reader.beginObject()
                val nextName = reader.nextName()
                if (nextName != "name") {
                    throw MalformedJsonException("Unexpected property: $nextName")
                }
                val nextString = reader.nextString()
                reader.endObject()
                nextString
            }
            else -> {
                // Consumes the whole value, including nested arrays, so the reader stays
                // positioned at the next token.
                reader.skipValue()
                ""
            }
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: String?) {
        // A null value is written as JSON null.
        writer.value(value)
    }

}
