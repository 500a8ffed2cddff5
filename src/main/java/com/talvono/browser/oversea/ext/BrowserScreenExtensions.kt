package com.talvono.browser.oversea.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings as AndroidSettings
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.utils.Settings
import mozilla.components.browser.state.store.BrowserStore

/** The browser store of the app's components. */
val Context.browserStore: BrowserStore
    get() = components.core.store

/** Whether a page is on screen now, for the parts of the app that act differently then. */
object BrowserTracker {
    @Volatile
    var isBrowserVisible: Boolean = false
        private set

    fun setBrowserVisible(visible: Boolean) {
        isBrowserVisible = visible
    }
}

val Context.browserTracker: BrowserTracker
    get() = BrowserTracker

/** Full screen: the system bars hide and come back for a while on a swipe from the edge. */
fun Activity.setAsImmersive() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(window, window.decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/** Opens the system settings page of this app, where its permissions are granted. */
fun openAppPermissionSettings(activity: Activity) {
    val intent = Intent(AndroidSettings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .setData(Uri.fromParts("package", activity.packageName, null))
    activity.startActivity(intent)
}

/**
 * A page was shown: the time is kept (start-on-home after a long pause reads it, key
 * pref_key_last_browse_activity_time).
 */
fun Fragment.onBrowserResumed() {
    requireContext().settings().Preferences.edit()
        .putLong("pref_key_last_browse_activity_time", System.currentTimeMillis())
        .apply()
}

/** The browsing mode last used (as [Settings.saveBrowsingMode] stored it). */
val Settings.browsingMode: BrowsingMode
    get() = BrowsingMode.fromBoolean(Preferences.getBoolean("pref_key_last_known_mode_private", false))

/**
 * The app's settings, as a property (ColorSchemeUtils reads them so).
 */
val Context.settings: Settings
    get() = settings()

/**
 * True while the system is in night mode.
 */
fun Context.isSystemDarkMode(): Boolean =
    resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
        android.content.res.Configuration.UI_MODE_NIGHT_YES
