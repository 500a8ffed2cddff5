package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import le.m_2
import me.b_2

class GetAppsUpdateRequest_TerminalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAppsUpdateRequest.Terminal>() {
    /**
     * Each branch number in fromJson is the index of its name here, so the two must stay in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("apiLevel", "language", "customerId", "channelId",
            "projectId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "apiLevel")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "language")

    /**
     * Cached after the first reflective lookup. A concurrent duplicate lookup only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<GetAppsUpdateRequest.Terminal>? = null

    override fun fromJson(reader: JsonReader): GetAppsUpdateRequest.Terminal {
        var apiLevel: Int = 0
        var language: String? = null
        var customerId: String? = null
        var channelId: String? = null
        var projectId: String? = null

        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask: Int = -1
		reader.b()

		while (reader.v()) {
			when (reader.W(options)) {
				0 -> {
                    // A JSON null for apiLevel throws, because the property is a primitive Int.
                    apiLevel = intAdapter.fromJson(reader) ?:
                            throw b_2.m("apiLevel", "apiLevel", reader)
                    // apiLevel is the only defaulted property and uses bit 0. Clearing it gives
                    // 0xfffffffe.
                    mask = mask and 0xfffffffe.toInt()
                }
				// The four String properties have no default and reject JSON null with a throw.
				1 -> language = stringAdapter.fromJson(reader) ?:
                        throw b_2.m("language", "language", reader)
				2 -> customerId = stringAdapter.fromJson(reader) ?:
                        throw b_2.m("customerId", "customerId", reader)
				3 -> channelId = stringAdapter.fromJson(reader) ?:
                        throw b_2.m("channelId", "channelId", reader)
				4 -> projectId = stringAdapter.fromJson(reader) ?:
                        throw b_2.m("projectId", "projectId", reader)
				-1 -> {
                    reader.m0()
                    reader.q0()
                }
			}
		}
		reader.d()
        // apiLevel was read, so every value is known and the plain constructor is used.
        return if (mask == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            GetAppsUpdateRequest.Terminal(
                apiLevel = apiLevel,
                language = language ?: throw b_2.g("language", "language", reader),
                customerId = customerId ?: throw b_2.g("customerId", "customerId", reader),
                channelId = channelId ?: throw b_2.g("channelId", "channelId", reader),
                projectId = projectId ?: throw b_2.g("projectId", "projectId", reader)
            )
        } else {
            // The types follow the property order: Int, then four Strings, then the mask Int and a
            // trailing parameter.
            val localConstructor = constructorRef ?:
                GetAppsUpdateRequest.Terminal::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    b_2.c
                ).also { constructorRef = it }
            // The mask passed here still has bit 0 set, which tells the constructor to supply the
            // apiLevel default.
            localConstructor.newInstance(
                apiLevel,
                language ?: throw b_2.g("language", "language", reader),
                customerId ?: throw b_2.g("customerId", "customerId", reader),
                channelId ?: throw b_2.g("channelId", "channelId", reader),
                projectId ?: throw b_2.g("projectId", "projectId", reader),
                mask,  null)
        }
    }

    override fun toJson(writer: m_2, value: GetAppsUpdateRequest.Terminal?) {
        // Writing null is refused. Wrapping the adapter in nullSafe() is needed for nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.x("apiLevel")
        intAdapter.toJson(writer, value.apiLevel)
        writer.x("language")
        stringAdapter.toJson(writer, value.language)
        writer.x("customerId")
        stringAdapter.toJson(writer, value.customerId)
        writer.x("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.x("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.q()
    }

    /**
     * 51 is 21 for "GeneratedJsonAdapter(", plus 29 for "GetAppsUpdateRequest.Terminal", plus 1.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GetAppsUpdateRequest.Terminal").append(')')
    }
}
