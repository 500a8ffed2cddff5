package app.util2

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/**
 * Sends the user to the system screen where the default browser is chosen.
 */
object DefaultBrowserHelper {
    fun openDefaultBrowserSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
    }
}
