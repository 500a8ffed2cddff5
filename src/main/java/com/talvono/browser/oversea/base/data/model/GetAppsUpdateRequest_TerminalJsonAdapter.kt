/*
 * Reads and writes GetAppsUpdateRequest.Terminal as a JSON object with apiLevel, language,
 * customerId, channelId and projectId. fromJson fills a local variable for each key and clears bit
 * 0 of a mask only when apiLevel is present. After the object closes, the mask decides whether to
 * build through the plain constructor or through a defaults constructor that is fetched by
 * reflection once and kept in constructorRef. The four strings are always required, and toJson
 * emits all five keys in declaration order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class GetAppsUpdateRequest_TerminalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAppsUpdateRequest.Terminal>() {
    /**
     * The index of each name here matches the branch numbers in fromJson, so the list and the
     * branches must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("apiLevel", "language", "customerId", "channelId",
            "projectId")

    /**
     * apiLevel uses the primitive int adapter, so JSON null or a non-integer value for it throws
     * instead of yielding null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "apiLevel")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<GetAppsUpdateRequest.Terminal>? = null

    override fun fromJson(reader: JsonReader): GetAppsUpdateRequest.Terminal {
        // 0 only holds the slot until the object is built; if apiLevel never appears, the defaults
        // constructor uses the declared default instead.
        var apiLevel: Int = 0
        var language: String? = null
        var customerId: String? = null
        var channelId: String? = null
        var projectId: String? = null

        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask: Int = -1
		reader.beginObject()

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
                    apiLevel = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("apiLevel", "apiLevel", reader)
                    // Clears bit 0, apiLevel's parameter position, which turns -1 into -2.
                    mask = mask and 0xfffffffe.toInt()
                }
				// All four string keys share one adapter, and each rejects an explicit null with
				// JsonDataException.
				1 -> language = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("language", "language", reader)
				2 -> customerId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("customerId", "customerId", reader)
				3 -> channelId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("channelId", "channelId", reader)
				4 -> projectId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("projectId", "projectId", reader)
				-1 -> {
                    // A name not in options returns -1, and both the name and its value are
                    // discarded so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
			}
		}
		// The whole object is consumed before any missing-property check, so an error names the
		// field only after parsing ends.
		reader.endObject()
        // For example, a body without apiLevel leaves the mask at -1. That fails this test, so the
        // else branch lets bit 0 select apiLevel's default.
        return if (mask == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            GetAppsUpdateRequest.Terminal(
                apiLevel = apiLevel,
                language = language ?: throw Util.missingProperty("language", "language", reader),
                customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
                channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
                projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader)
            )
        } else {
            // The lookup types must match the defaults constructor exactly: the five property
            // types, then an Int mask and the marker class.
            val localConstructor = constructorRef ?:
                GetAppsUpdateRequest.Terminal::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Missing strings are checked again here, because the defaults path only fills
            // apiLevel.
            localConstructor.newInstance(
                apiLevel,
                language ?: throw Util.missingProperty("language", "language", reader),
                customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
                channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
                projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
                mask,  null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GetAppsUpdateRequest.Terminal?) {
        // Null is refused here; nullable writes go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("apiLevel")
        intAdapter.toJson(writer, value.apiLevel)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("customerId")
        stringAdapter.toJson(writer, value.customerId)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GetAppsUpdateRequest.Terminal").append(')')
    }
}
