package com.talvono.browser.oversea.base.data

/**
 * The outcome of a call to a backend: the data, or a message saying why there is none.
 */
sealed class ApiResult<out T> {

    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val message: String) : ApiResult<Nothing>()
}
