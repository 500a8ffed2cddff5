/*
 * Reads and writes GetAppsUpdateResponse.UpdateAppInfo, where both pName and verCode have
 * defaults. Each key that fromJson meets clears its own bit in a mask. When both keys appear, the
 * plain constructor is used; otherwise a cached, reflected defaults constructor receives the mask
 * and fills in whatever was absent. toJson always writes both keys.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class GetAppsUpdateResponse_UpdateAppInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAppsUpdateResponse.UpdateAppInfo>() {
    /**
     * Index 0 is pName and index 1 is verCode, matching the branches and the mask bits in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pName", "verCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pName")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "verCode")

    /**
     * The constructor is looked up by reflection only when some key is missing, then reused on
     * later reads.
     */
    @Volatile
    private var constructorRef: Constructor<GetAppsUpdateResponse.UpdateAppInfo>? = null

    override fun fromJson(reader: JsonReader): GetAppsUpdateResponse.UpdateAppInfo {
        var pName: String? = null
        var verCode: Long = 0L

        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask: Int = -1
		reader.beginObject()

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
                    // pName is nullable, so an explicit null is kept as read, and it still clears
                    // bit 0 as a present value.
                    pName = stringAdapter.fromJson(reader)
					mask = mask and 0xfffffffe.toInt()
                }
				1 -> {
                    // verCode is a primitive long, so a JSON null here throws instead of falling
                    // back to 0.
                    verCode = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("verCode", "verCode", reader)
                    // Clears bit 1; after both keys the mask is -4.
                    mask = mask and 0xfffffffd.toInt()
                }
				-1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
			}
		}
		reader.endObject()
        // For example, {"pName":"a"} leaves the mask at -2. Bit 1 is still set, so the defaults
        // constructor supplies verCode = 0L.
        return if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            GetAppsUpdateResponse.UpdateAppInfo(pName, verCode)
        } else {
            // The signature is the two property types, then the Int mask and the marker class,
            // which is the order newInstance passes below.
            val localConstructor = constructorRef ?:
                GetAppsUpdateResponse.UpdateAppInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The final null occupies the marker slot and carries no value.
            localConstructor.newInstance(
                pName,
                verCode,
                mask,  null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GetAppsUpdateResponse.UpdateAppInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pName")
        stringAdapter.toJson(writer, value.pName)
        writer.name("verCode")
        longAdapter.toJson(writer, value.verCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GetAppsUpdateResponse.UpdateAppInfo").append(')')
    }
}
