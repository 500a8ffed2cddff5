/*
 * Converts GetAppsUpdateRequest to and from a JSON object with two keys, appLst and tInfo, and
 * hands the list and the terminal object to adapters obtained from Moshi. Neither property has a
 * default, so fromJson calls the constructor directly with no mask or reflection, and both keys
 * are required.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

public class GetAppsUpdateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAppsUpdateRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appLst",
            "tInfo")

    /**
     * Built from the parameterized type List<InstalledAppInfo> so Moshi resolves an adapter for
     * the element type rather than a raw List.
     */
    private val appLstAdapter: JsonAdapter<List<GetAppsUpdateRequest.InstalledAppInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GetAppsUpdateRequest.InstalledAppInfo::class.java), emptySet(), "appLst")

    private val tInfoAdapter: JsonAdapter<GetAppsUpdateRequest.Terminal> =
            moshi.adapter(GetAppsUpdateRequest.Terminal::class.java, emptySet(), "tInfo")

    /**
     * Capacity 42 equals the length of the appended text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(GetAppsUpdateRequest)") }

    public override fun fromJson(reader: JsonReader): GetAppsUpdateRequest {
        reader.beginObject()
        var appLst: List<GetAppsUpdateRequest.InstalledAppInfo>? = null
        var tInfo: GetAppsUpdateRequest.Terminal? = null

        // Keys may come in any order; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for an unknown name, so the name and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once through unexpectedNull; a key that never
                // appears throws through missingProperty after endObject.
                0 -> appLst = appLstAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appLst",
                        "appLst", reader)
                1 -> tInfo = tInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tInfo",
                        "tInfo", reader)
            }
        }
        reader.endObject()
        return GetAppsUpdateRequest(
            appLst = appLst ?: throw Util.missingProperty("appLst", "appLst", reader),
            tInfo = tInfo ?: throw Util.missingProperty("tInfo", "tInfo", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: GetAppsUpdateRequest?) {
        // Null is refused here; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appLst")
        appLstAdapter.toJson(writer, value.appLst)
        writer.name("tInfo")
        tInfoAdapter.toJson(writer, value.tInfo)
        writer.endObject()
    }
}
