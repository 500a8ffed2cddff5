/*
 * Single-string wrapper whose required "body" field is read and written by
 * WrapResponseJsonAdapter.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WrapResponse(val body: String)
