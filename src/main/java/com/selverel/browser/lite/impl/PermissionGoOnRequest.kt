/*
 * Wraps a feedback InterruptCallback as a no-argument function that resumes the interrupted
 * request.
 */
package com.selverel.browser.lite.impl

import com.alibaba.sdk.android.feedback.impl.InterruptCallback

internal class PermissionGoOnRequest(private val callback: InterruptCallback) : () -> Unit {

    override fun invoke() {
        callback.goOnRequest()
    }
}
