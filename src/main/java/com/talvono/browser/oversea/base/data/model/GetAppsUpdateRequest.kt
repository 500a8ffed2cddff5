/*
 * Declares a request body made of a list of installed apps plus one terminal description. Each
 * part is a Moshi data class with a generated JSON adapter, and each is kept through code
 * shrinking.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GetAppsUpdateRequest(

    val appLst: List<GetAppsUpdateRequest.InstalledAppInfo>,

    val tInfo: Terminal
) {

    @JsonClass(generateAdapter = true)
    @Keep
    data class InstalledAppInfo (

        var pName: kotlin.String,

        var ver: kotlin.Long = 0,

        var versionName: kotlin.String,

        var sha256: kotlin.String
    ) {}

    @JsonClass(generateAdapter = true)
    @Keep
    data class Terminal (

        var apiLevel: kotlin.Int = 0,

        var language: kotlin.String,

        var customerId: kotlin.String,

        var channelId: kotlin.String,

        var projectId: kotlin.String
    ) {}
}
