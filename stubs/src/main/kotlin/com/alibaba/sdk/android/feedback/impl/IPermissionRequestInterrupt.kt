// Stand-in for the Alibaba Cloud feedback SDK's permission interrupt: before the SDK asks for a
// permission ("camera", "album") it hands the app's interrupt a callback, which the app answers by
// going on with or stopping the request.
package com.alibaba.sdk.android.feedback.impl

import android.content.Context

interface IPermissionRequestInterrupt {
    fun interrupt(context: Context, type: String, callback: InterruptCallback)
}
