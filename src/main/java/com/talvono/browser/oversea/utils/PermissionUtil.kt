/*
 * Groups the permission sets the app asks for and reports which of them are not granted, either as
 * an array or as user-facing hint lines. Both checks use ContextCompat.checkSelfPermission. The
 * hint builder also folds the paired storage and location permissions into one line each.
 */
package com.talvono.browser.oversea.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.selverel.browser.lite.R
import androidx.core.content.ContextCompat as PermissionCompat

object PermissionUtil {

    val locationPermissions: Array<String>
            by lazy { arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) }

    val cameraPermission: Array<String>
            by lazy { arrayOf(Manifest.permission.CAMERA) }

    val storagePermissions: Array<String> by lazy {
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    val notificationPermissions: Array<String>
            by lazy { arrayOf(Manifest.permission.POST_NOTIFICATIONS) }

    /**
     * Keeps input order and returns an empty array when everything is granted. The context must be
     * non-null, because !! throws on null.
     */
    fun getDeniedPermissions(context: Context?, permissions: Array<String>): Array<String> {
        return permissions.mapNotNull {
            if (PermissionCompat.checkSelfPermission(
                    context!!,
                    it
                ) != PackageManager.PERMISSION_GRANTED)
            {
                it
            } else {
                null
            }
        }.toTypedArray()
    }

    fun getPermissionHintMessage(activity: Context, requiredPermissions: List<String>): String {
        val deniedPermissions = mutableListOf<String>()
        for (permission in requiredPermissions) {
            if (PermissionCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED)
            {
                deniedPermissions += permission
            }
        }
        // When both storage permissions are denied only one is kept, since both map to the same
        // storage hint; the location pair is folded the same way below.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE in deniedPermissions && Manifest.permission.READ_EXTERNAL_STORAGE in deniedPermissions) {
            deniedPermissions -= Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (Manifest.permission.ACCESS_FINE_LOCATION in deniedPermissions && Manifest.permission.ACCESS_COARSE_LOCATION in deniedPermissions) {
            deniedPermissions -= Manifest.permission.ACCESS_FINE_LOCATION
        }
        var permissionMessage = StringBuilder()
        deniedPermissions.forEach { permission ->
            val hint = when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION ->
                    activity.getString(R.string.permission_location_hint)
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE ->
                    activity.getString(R.string.permission_storage_hint)
                Manifest.permission.CAMERA ->
                    activity.getString(R.string.permission_camera_hint)
                else -> null
            } ?: return@forEach
            // Lines are joined with newlines. Example: WRITE, READ and CAMERA denied → READ
            // dropped → storage hint, newline, camera hint. When nothing is denied the result is
            // an empty string.
            if (permissionMessage.isNotEmpty()) permissionMessage.append("\n")
            permissionMessage.append(hint)
        }
        return permissionMessage.toString()
    }

}
