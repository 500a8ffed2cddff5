package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import le.m_2
import me.b_2

class GetAppsUpdateRequest_InstalledAppInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAppsUpdateRequest.InstalledAppInfo>() {
    /**
     * Each branch number in fromJson is the index of its name in this list, so reorder both
     * together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pName", "ver", "versionName", "sha256")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pName")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "ver")

    /**
     * Filled on first use. Two threads may both look it up, and either result works the same.
     */
    @Volatile
    private var constructorRef: Constructor<GetAppsUpdateRequest.InstalledAppInfo>? = null

    override fun fromJson(reader: JsonReader): GetAppsUpdateRequest.InstalledAppInfo {
        var pName: String? = null
        var ver: Long = 0L
        var versionName: String? = null
        var sha256: String? = null

        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask: Int = -1
		reader.b()

		while (reader.v()) {
			when (reader.W(options)) {
				// A JSON null for any of these non-null properties throws here rather than being
				// stored.
				0 -> pName = stringAdapter.fromJson(reader) ?:
                        throw b_2.m("pName", "pName", reader)
				1 -> {
                    ver = longAdapter.fromJson(reader) ?:
                            throw b_2.m("ver", "ver", reader)
                    // Only ver has a default, so only bit 1 is tracked. 0xfffffffd is -1 with that
                    // bit cleared.
                    mask = mask and 0xfffffffd.toInt()
                }
				2 -> versionName = stringAdapter.fromJson(reader) ?:
                        throw b_2.m("versionName", "versionName", reader)
				3 -> sha256 = stringAdapter.fromJson(reader) ?:
                        throw b_2.m("sha256", "sha256", reader)
				-1 -> {
                    reader.m0()
                    reader.q0()
                }
			}
		}
		reader.d()
        // ver was present, so no default is needed and the plain constructor runs without
        // reflection.
        return if (mask == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            GetAppsUpdateRequest.InstalledAppInfo(
                pName = pName ?: throw b_2.g("pName", "pName", reader),
                ver = ver,
                versionName = versionName ?: throw b_2.g("versionName", "versionName", reader),
                sha256 = sha256 ?: throw b_2.g("sha256", "sha256", reader)
            )
        } else {
            // Parameter types follow the property order, then the mask Int and one trailing
            // parameter. This list must change whenever the properties do.
            val localConstructor = constructorRef ?:
                GetAppsUpdateRequest.InstalledAppInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    b_2.c
                ).also { constructorRef = it }
            // A missing pName, versionName or sha256 still throws before the reflective call.
            localConstructor.newInstance(
                pName ?: throw b_2.g("pName", "pName", reader),
                ver,
                versionName ?: throw b_2.g("versionName", "versionName", reader),
                sha256 ?: throw b_2.g("sha256", "sha256", reader),
                mask,  null)
        }
    }

    override fun toJson(writer: m_2, value: GetAppsUpdateRequest.InstalledAppInfo?) {
        // Null values are refused, and the message points to nullSafe() for writing them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.x("pName")
        stringAdapter.toJson(writer, value.pName)
        writer.x("ver")
        longAdapter.toJson(writer, value.ver)
        writer.x("versionName")
        stringAdapter.toJson(writer, value.versionName)
        writer.x("sha256")
        stringAdapter.toJson(writer, value.sha256)
        writer.q()
    }

    /**
     * 59 is 21 for "GeneratedJsonAdapter(", plus 37 for the type name, plus 1 for ")".
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetAppsUpdateRequest.InstalledAppInfo").append(')')
    }
}
