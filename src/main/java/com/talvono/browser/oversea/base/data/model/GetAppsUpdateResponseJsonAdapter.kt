/*
 * Reads and writes GetAppsUpdateResponse, whose only key is appLst. It hands the list contents to
 * a list adapter from Moshi, which in turn uses whichever adapter Moshi resolves for
 * UpdateAppInfo. Unknown keys are skipped, and the result is always built directly.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class GetAppsUpdateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAppsUpdateResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appLst")

    /**
     * Built from a parameterized List<UpdateAppInfo> type, so that Moshi resolves an adapter for
     * the element type as well.
     */
    private val listOfUpdateAppInfoAdapter: JsonAdapter<List<GetAppsUpdateResponse.UpdateAppInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            GetAppsUpdateResponse.UpdateAppInfo::class.java), emptySet(), "appLst")

    override fun fromJson(reader: JsonReader): GetAppsUpdateResponse {
        var appLst: List<GetAppsUpdateResponse.UpdateAppInfo>? = null

		reader.beginObject()

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// There is no null check: a missing key or an explicit null leaves appLst null,
				// which the nullable property accepts.
				0 -> appLst = listOfUpdateAppInfoAdapter.fromJson(reader)
				-1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
			}
		}
		reader.endObject()
        // appLst has no default, so no mask or reflected constructor is needed here.
        return GetAppsUpdateResponse(
            appLst = appLst,
        )
    }

    override fun toJson(writer: JsonWriter, value: GetAppsUpdateResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appLst")
        listOfUpdateAppInfoAdapter.toJson(writer, value.appLst)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GetAppsUpdateResponse").append(')')
    }
}
