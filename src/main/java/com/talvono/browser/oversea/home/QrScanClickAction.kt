/*
 * Returns a click callback that asks for camera permission and passes the outcome to the QR scan
 * permission handler.
 */
package com.talvono.browser.oversea.home

import com.talvono.browser.oversea.utils.PermissionUtil

@Suppress("FunctionName")
private fun QrScanClickAction(fragment: HomeFragment): () -> Unit = {
    fragment.checkAndRequestPermissions(PermissionUtil.cameraPermission, true, false, QrScanPermissionResult(fragment))
}
