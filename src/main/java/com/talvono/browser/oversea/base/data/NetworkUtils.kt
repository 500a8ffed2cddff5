package com.talvono.browser.oversea.base.data

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any exception from block other than cancellation is only logged; the caller gets ApiResult.Error(errorMessage) instead.
 */
suspend fun <T> safeApiCall(block: suspend () -> ApiResult<T>, errorMessage: String): ApiResult<T> {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("okhttp", e.toString())
        ApiResult.Error(errorMessage)
    }
}
