package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import le.j_2

/**
 * No property has a default, and data takes the type argument T.
 */
@Keep
@j_2(generateAdapter = true)
data class MarketResponse<T>(
    val errorCode: Int,
    val errorMessage: String,
    val data: T
)
