/*
 * Handles a notification permission status and acts only while the fragment is added to its
 * activity.
 */
package com.talvono.browser.oversea.home

import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.PermissionStatus
import com.talvono.browser.oversea.ext.openAppNotificationSettings

private class HomeFragmentShowPostNotificationPermissionDialog11(
    private val fragment: HomeFragment,
) : (PermissionStatus) -> Unit {
    override fun invoke(p1: PermissionStatus) {
        // This guard stops requireContext from throwing after the fragment is detached.
        if (fragment.isAdded) {
            when (p1) {
                // Asks the host to request the permission, but only when the activity is a
                // HomeActivity; otherwise nothing happens.
                PermissionStatus.Always -> {
                    (fragment.activity as? HomeActivity)?.run {
                        requestNotificationPermission()
                    }
                }

                // These statuses open the app's notification settings, and any other status is
                // ignored.
                PermissionStatus.Only,
                PermissionStatus.Denied,
                -> {
                    fragment.requireContext().openAppNotificationSettings()
                }

                else -> Unit
            }
        }
    }
}
