// Stand-in for the Alibaba Cloud feedback SDK's InterruptCallback: the SDK hands it to the app's
// permission interrupt, which answers by going on with or stopping the permission request.
package com.alibaba.sdk.android.feedback.impl

interface InterruptCallback {
    fun goOnRequest()

    fun stopRequest()
}
