/*
 * Handles the camera-permission outcome for QR scanning. ALLOW opens the QR screen from home, and
 * any other status shows a short toast asking for camera access. Once the fragment is detached,
 * nothing happens.
 */
package com.talvono.browser.oversea.home

import android.widget.Toast
import androidx.navigation.ActionOnlyNavDirections
import navigation.navigate
import app.utils2.ToastUtils
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.PermissionStatus
import com.selverel.browser.lite.R

@Suppress("FunctionName")
internal fun QrScanPermissionResult(fragment: HomeFragment) = { status: PermissionStatus ->
    if (fragment.isAdded) {
        // Every status other than ALLOW goes to the toast branch.
        if (status == PermissionStatus.ALLOW) {
            fragment.navigate(R.id.homeFragment, ActionOnlyNavDirections(R.id.action_global_qrFragment))
        } else {
            // The previous toast is cancelled first and the new one is stored, so repeated denials
            // replace the toast instead of queueing more.
            ToastUtils.current?.cancel()
            ToastUtils.current = Toast.makeText(BaseAppInstance.getApplicationContext(), null, Toast.LENGTH_SHORT).apply {
                setText(R.string.camera_permissions_needed_message2)
                duration = Toast.LENGTH_SHORT
                show()
            }
        }
    }
}
