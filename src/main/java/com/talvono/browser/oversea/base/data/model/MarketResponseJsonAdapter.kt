/*
 * Converts JSON to and from MarketResponse<T> with Moshi, handling a generic type. The errorCode
 * and errorMessage fields use fixed Int and String adapters. The data field uses an adapter built
 * from the single type argument given to the constructor. fromJson reads keys in any order and
 * skips unknown keys. It requires errorCode and errorMessage to be present and non-null, but lets
 * data be absent or null. toJson always writes all three keys.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class MarketResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<MarketResponse<T>>() {

    init {
        // The types array must hold exactly the type argument for T. For example, an array of two
        // types fails here with IllegalArgumentException before any adapter is built.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The order of these names fixes the indexes 0, 1 and 2 that selectName returns to the when
     * branches in fromJson.
     */
    private val options = Options.of("errorCode", "errorMessage", "data")
    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorCode")
    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    private val dataAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0], emptySet(), "data")

    override fun fromJson(reader: JsonReader): MarketResponse<T> {
        var errorCode: Int? = null
        var errorMessage: String? = null
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for errorCode throws at once instead of leaving the local
                // unset.
                0 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode", "errorCode", reader)
                1 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage", "errorMessage", reader)
                // A JSON null or an absent data key leaves data as null, and no error is raised.
                2 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for names not in options, so both the name and its
                    // value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is only detected here, after the whole object has been
        // consumed.
        return MarketResponse(
            errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
            errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage", "errorMessage", reader),
            data = data as T
        )
    }

    override fun toJson(writer: JsonWriter, value: MarketResponse<T>?) {
        // Passing a null value throws. A nullSafe() wrapper is needed to write nulls.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("errorCode")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MarketResponse)"
    }
}
