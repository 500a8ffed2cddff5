/*
 * Holds the appLst update list. Each UpdateAppInfo entry's pName defaults to null and verCode to 0
 * when the JSON omits them.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GetAppsUpdateResponse(
    val appLst: List<UpdateAppInfo>?
) {

    @Keep
    @JsonClass(generateAdapter = true)
    data class UpdateAppInfo(
        var pName: String? = null,
        var verCode: Long = 0L,
    )

}
