/*
 * Five string fields carried as JSON through AdConfigRequestJsonAdapter; only udid may be null.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AdConfigRequest(
    val cusNo: String,
    val channelName: String,
    val projectName: String,
    val packageName: String,
    val udid: String?
)
