/*
 * Reads and writes GetAppsUpdateRequest.InstalledAppInfo as a JSON object with the keys pName,
 * ver, versionName and sha256. fromJson stores each value it finds in a local variable and records
 * in a bit mask whether ver appeared. It then builds the object through its plain constructor, or
 * through a reflected defaults constructor that is looked up once and cached in constructorRef.
 * toJson writes all four keys in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class GetAppsUpdateRequest_InstalledAppInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAppsUpdateRequest.InstalledAppInfo>() {
    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering these names changes which field each key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pName", "ver", "versionName", "sha256")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pName")

    /**
     * Uses the primitive long adapter, so an explicit JSON null for ver is rejected instead of
     * stored.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "ver")

    @Volatile
    private var constructorRef: Constructor<GetAppsUpdateRequest.InstalledAppInfo>? = null

    override fun fromJson(reader: JsonReader): GetAppsUpdateRequest.InstalledAppInfo {
        var pName: String? = null
        // 0 is only a placeholder: when ver is absent, the defaults constructor replaces it with
        // the declared default.
        var ver: Long = 0L
        var versionName: String? = null
        var sha256: String? = null

        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask: Int = -1
		reader.beginObject()

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// An explicit null throws JsonDataException, and a key that appears twice keeps
				// its last value.
				0 -> pName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pName", "pName", reader)
				1 -> {
                    ver = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ver", "ver", reader)
                    // Clears bit 1, which is ver's position among the constructor parameters, so
                    // the mask becomes -3.
                    mask = mask and 0xfffffffd.toInt()
                }
				2 -> versionName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("versionName", "versionName", reader)
				3 -> sha256 = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sha256", "sha256", reader)
				-1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
			}
		}
		reader.endObject()
        // A mask of -3 means ver was read, so every value is known and the direct constructor is
        // used. Otherwise the mask is still -1, and bit 1 tells the defaults constructor to
        // substitute ver's default. A missing string throws in either branch.
        return if (mask == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            GetAppsUpdateRequest.InstalledAppInfo(
                pName = pName ?: throw Util.missingProperty("pName", "pName", reader),
                ver = ver,
                versionName = versionName ?: throw Util.missingProperty("versionName", "versionName", reader),
                sha256 = sha256 ?: throw Util.missingProperty("sha256", "sha256", reader)
            )
        } else {
            val localConstructor = constructorRef ?:
                GetAppsUpdateRequest.InstalledAppInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter, which only serves to tell this
            // constructor's signature apart.
            localConstructor.newInstance(
                pName ?: throw Util.missingProperty("pName", "pName", reader),
                ver,
                versionName ?: throw Util.missingProperty("versionName", "versionName", reader),
                sha256 ?: throw Util.missingProperty("sha256", "sha256", reader),
                mask,  null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GetAppsUpdateRequest.InstalledAppInfo?) {
        if (value == null) {
            // Callers that need to write nullable values wrap this adapter in nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pName")
        stringAdapter.toJson(writer, value.pName)
        writer.name("ver")
        longAdapter.toJson(writer, value.ver)
        writer.name("versionName")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("sha256")
        stringAdapter.toJson(writer, value.sha256)
        writer.endObject()
    }

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetAppsUpdateRequest.InstalledAppInfo").append(')')
    }
}
