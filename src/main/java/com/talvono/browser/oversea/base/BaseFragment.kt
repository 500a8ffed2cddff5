/*
 * Base fragment for asking for runtime permissions. It first checks which ones are denied, then
 * may show an explanation dialog, then may launch the system prompt, and reports ALLOW or REJECT
 * through a single callback. The callback and hint dialog are kept in fields so the launcher's
 * result can reach them. The hint dialog is dismissed on the result or on destroy.
 */
package com.talvono.browser.oversea.base

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.dialog.PermissionHintDialog
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.utils.PermissionUtil
import com.selverel.browser.lite.R

open class BaseFragment : Fragment() {

    /**
     * Only the latest request's callback is kept. A second request before the first result
     * replaces it.
     */
    private var permissionCallback: ((PermissionStatus) -> Unit)? = null
    private var permissionDialog: PermissionHintDialog? = null
    companion object { const val requestCode = 0 }

    /**
     * Registered as the fragment is created, which the result API requires. Any denied permission,
     * or an empty result map, counts as REJECT.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsMap ->
        val denied = permissionsMap.filter { !it.value }.keys.toTypedArray()
        when {
            denied.isNotEmpty() || permissionsMap.isEmpty() -> {
                permissionCallback?.invoke(PermissionStatus.REJECT)
                permissionDialog?.dismiss()
            }

            else -> {
                permissionCallback?.invoke(PermissionStatus.ALLOW)
                permissionDialog?.dismiss()
            }
        }
    }

    private val appSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    fun requestPermissions(
        permissions: Array<String>,
        showDialog: Boolean = true,
        passGrantedOnSkip: Boolean = false,
        callback: (PermissionStatus) -> Unit,
    ) {
        // Shared ending for every path. Null means REJECT, empty means nothing to ask (ALLOW), and
        // otherwise the system prompt is launched. If the fragment is detached, nothing is
        // reported.
        val permissionsCheck: (Array<String>?) -> Unit = permissionsCheck@{ requestPermissions ->
            if (!isAdded) return@permissionsCheck
            when {
                requestPermissions == null -> callback(PermissionStatus.REJECT)
                requestPermissions.isNotEmpty() -> {
                    permissionCallback = callback
                    permissionLauncher.launch(requestPermissions)
                }
                else -> callback(PermissionStatus.ALLOW)
            }
        }
        
        val deniedPermissions = PermissionUtil.getDeniedPermissions(requireContext(), permissions)
        if (deniedPermissions.isNotEmpty()) {
            if (showDialog) {
                val denial = deniedPermissions.toList()
                val permissionHintMessage = PermissionUtil.getPermissionHintMessage(requireContext(), denial)
                
                // Declining reports REJECT. Accepting shows a hint dialog alongside the system
                // prompt, and the launcher's result closes it.
                CommonDialog.showRequestPermissionDialog(
                    requireContext(),
                    permissionHintMessage, // 只提示被拒绝的权限介绍
                    onNegative = {
                        if (!isAdded) return@showRequestPermissionDialog
                        permissionsCheck(null)
                    },
                    onPositive = {
                        if (!isAdded) return@showRequestPermissionDialog
                        val title = requireContext().resources.getString(R.string.request_permission_dialog_title)
                        val permissionHintMessage = PermissionUtil.getPermissionHintMessage(requireContext(), denial)
                        permissionDialog = PermissionHintDialog.show(requireContext(), title, permissionHintMessage)
                        permissionsCheck(deniedPermissions)
                    }
                )
            } else {
                // With no dialog, the system prompt is launched only when passGrantedOnSkip is
                // true. Otherwise the request is rejected without asking.
                val requestPermissions = if (passGrantedOnSkip) deniedPermissions else null
                permissionsCheck(requestPermissions)
            }
        } else {
            // Every permission is already granted, so the empty array leads to ALLOW.
            permissionsCheck(arrayOf())
        }
    }

    /**
     * Final, so subclasses cannot skip dismissing the hint dialog.
     */
    final override fun onDestroy() {
        super.onDestroy()
        // 确保在Fragment销毁时关闭对话框
        permissionDialog?.dismiss()
        permissionDialog = null
    }
}
