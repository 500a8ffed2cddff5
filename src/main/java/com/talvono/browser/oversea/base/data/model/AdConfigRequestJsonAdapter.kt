/*
 * Converts AdConfigRequest to and from JSON with Moshi. fromJson collects fields by their position
 * in options, skips unknown names, and builds the object once the JSON object ends.
 * AdConfigRequest has no Kotlin defaults, so no mask or reflective constructor is needed. toJson
 * writes all five fields in declaration order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdConfigRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdConfigRequest>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson use those
     * indexes as labels, so the order must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cusNo",
        "channelName",
        "projectName",
        "packageName",
        "udid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "cusNo")

    /**
     * This is the same String lookup as stringAdapter; only the declared type and the lack of a
     * null check differ, so a JSON null for udid is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "udid")

    override fun fromJson(reader: JsonReader): AdConfigRequest {
        var cusNo: String? = null
        var channelName: String? = null
        var projectName: String? = null
        var packageName: String? = null
        var udid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cusNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cusNo",
                        "cusNo", reader)
                }

                1 -> {
                    channelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "channelName", "channelName", reader)
                }

                2 -> {
                    projectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "projectName", "projectName", reader)
                }

                3 -> {
                    packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "packageName", "packageName", reader)
                }

                4 -> {
                    udid = nullableStringAdapter.fromJson(reader)
                    // This is a nullable string: null is OK
                }
            }
        }
        // Missing required names are reported only at this point, in declaration order. A body
        // lacking both cusNo and udid fails on cusNo, while a missing udid on its own just stays
        // null.
        reader.endObject()
        return AdConfigRequest(
            cusNo = cusNo ?: throw Util.missingProperty("cusNo", "cusNo", reader),
            channelName = channelName ?: throw Util.missingProperty("channelName", "channelName",
                reader),
            projectName = projectName ?: throw Util.missingProperty("projectName", "projectName",
                reader),
            packageName = packageName ?: throw Util.missingProperty("packageName", "packageName",
                reader),
            udid = udid
        )
    }

    /**
     * Throws on a null request instead of writing JSON null. A null udid goes through
     * nullableStringAdapter, so its key appears only if the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value_: AdConfigRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cusNo")
        stringAdapter.toJson(writer, value_.cusNo)
        writer.name("channelName")
        stringAdapter.toJson(writer, value_.channelName)
        writer.name("projectName")
        stringAdapter.toJson(writer, value_.projectName)
        writer.name("packageName")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("udid")
        nullableStringAdapter.toJson(writer, value_.udid)
        writer.endObject()
    }

    /**
     * A capacity of 37 equals the length of GeneratedJsonAdapter(AdConfigRequest): 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AdConfigRequest").append(')')
    }
}
