/*
 * Provides a base activity that finds which requested permissions are still denied, optionally
 * shows a hint dialog, and requests the rest through a multiple-permission launcher.
 * askPermissions gets the denied set from PermissionUtil and routes it through a local lambda. In
 * that lambda, null rejects, a non-empty array stores the callback in permissionCallback and
 * launches the request, and an empty array allows. The launcher's result handler reads
 * permissionCallback, so only the latest caller's callback hears the outcome.
 */
package com.talvono.browser.oversea.base

import androidx.activity.ComponentActivity as BaseComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.utils.PermissionUtil

open class BaseActivity : BaseComponentActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var permissionCallback: ((PermissionStatus) -> Unit)? = null
    /**
     * This is registered during construction, before the activity starts. The result is ALLOW only
     * for a non-empty map whose values are all true, so {CAMERA=true, RECORD_AUDIO=false} gives
     * REJECT.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean>? ->
            val result = if (permissions != null && permissions.isNotEmpty() && permissions.values.all { it }) {
                PermissionStatus.ALLOW
            } else {
                PermissionStatus.REJECT
            }
            permissionCallback?.invoke(result)
        }

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    fun askPermissions(
        permissions: Array<String>,
        showDialog: Boolean,
        notifyGranted: Boolean,
        callback: (PermissionStatus) -> Unit
    ) {
        val permissionsCheck = { needPermissions: Array<String>? ->
            when {
                needPermissions == null -> {
                    callback.invoke(PermissionStatus.REJECT)
                }
                needPermissions.isNotEmpty() -> {
                    permissionCallback = callback
                    permissionLauncher.launch(needPermissions)
                }
                else -> {
                    callback.invoke(PermissionStatus.ALLOW)
                }
            }
        }
        // With showDialog, the dialog's first callback rejects and the second requests. Without
        // it, notifyGranted false rejects without asking. When nothing is denied, the empty array
        // yields ALLOW.
        PermissionUtil.getDeniedPermissions(this, permissions).let { needPermissions ->
            if (needPermissions.isNotEmpty()) {
                if (showDialog) {
                    val msg = PermissionUtil.getPermissionHintMessage(this, needPermissions.toList())
                    CommonDialog.showRequestPermissionDialog(
                        this, msg, {
                            permissionsCheck.invoke(null)
                        }, {
                            permissionsCheck.invoke(needPermissions)
                        }
                    )
                } else {
                    permissionsCheck.invoke(
                        if (notifyGranted) {
                            needPermissions
                        } else {
                            null
                        }
                    )
                }
            } else {
                permissionsCheck.invoke(arrayOf())
            }
        }
    }
}
