/*
 * Pairs a payload of any type T with a non-null errorCode and errorMessage.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MarketResponse<T>(
    val errorCode: Int,
    val errorMessage: String,
    val data: T
)
