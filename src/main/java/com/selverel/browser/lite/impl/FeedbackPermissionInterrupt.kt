package com.selverel.browser.lite.impl

import android.Manifest
import android.content.Context
import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt
import com.alibaba.sdk.android.feedback.impl.InterruptCallback
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.utils.PermissionUtil

/**
 * Before the feedback page asks for the camera or the photo album, says why in the app's own
 * permission dialog; its buttons go on with or stop the request.
 */
class FeedbackPermissionInterrupt : IPermissionRequestInterrupt {

    override fun interrupt(context: Context, type: String, callback: InterruptCallback) {
        val permission = if (type == "camera") Manifest.permission.CAMERA else Manifest.permission.READ_EXTERNAL_STORAGE
        CommonDialog.showRequestPermissionDialog(
            context,
            PermissionUtil.getPermissionHintMessage(context, listOf(permission)),
            PermissionStopRequest(callback),
            PermissionGoOnRequest(callback)
        )
    }
}
