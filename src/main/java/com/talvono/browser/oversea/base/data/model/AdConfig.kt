/*
 * Holds one ad slot's settings as JSON-mapped values; all are read-only except __switch, which is
 * mutable and defaults to true when omitted.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Date

@Keep
@JsonClass(generateAdapter = true)
data class AdConfig(
    val adFormatType: Int,
    val adFormatName: String,
    val adSlot: String,
    val adSlotClick: Int?,
    val adSlotId: String,
    val adSwitch: Int,
    val timeInterval: Long,
    val remark: String,
    val effectDays: Int,
    val nowTime: Date,
    var __switch: Boolean = true
)
