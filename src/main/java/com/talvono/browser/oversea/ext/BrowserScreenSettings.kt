package com.talvono.browser.oversea.ext

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talvono.browser.oversea.engine.SessionConfig
import com.talvono.browser.oversea.utils.Settings
import mozilla.components.feature.sitepermissions.SitePermissionsRules

/*
 * The settings the browser screen reads, stored in the same preferences as [Settings].
 */

/** Gesture navigation draws over the page (then the toolbar does not move with the page). */
val Settings.gesturesNavOverlay: Boolean
    get() = Preferences.getBoolean("pref_key_gestures_nav_overlay", false)

/** The page may open new windows, and the toolbar moves with the page. */
val Settings.supportMultipleWindowsNewApp: Boolean
    get() = Preferences.getBoolean("pref_key_support_multiple_windows", false)

/** Screenshots and the recent-apps preview of pages are blocked. */
val Settings.isAuthenticationSecure: Boolean
    get() = Preferences.getBoolean("pref_key_authentication_secure", false)

/** Pulling the page down reloads it. */
val Settings.isPullToRefreshEnabledInBrowser: Boolean
    get() = Preferences.getBoolean("pref_key_website_pull_to_refresh", true)

/** Downloads go to the system's download manager instead of the app's. */
val Settings.shouldUseExternalDownloadManager: Boolean
    get() = Preferences.getBoolean("pref_key_external_download_manager", false)

/** The user has once answered a page's location request (a second denial opens the app settings). */
var Settings.locationHasBeenSelected: Boolean
    get() = Preferences.getBoolean("pref_key_location_has_been_selected", false)
    set(value) = Preferences.edit().putBoolean("pref_key_location_has_been_selected", value).apply()

/** Whether the user set a text size of their own for pages. */
fun Settings.engineOptionEnabled(): Boolean = Preferences.getBoolean("pref_key_engine_option_enabled", false)

/** The pages' text size, in percent. */
fun Settings.engineOptionValue(): Int = Preferences.getInt("pref_key_engine_option_value", SessionConfig.DEFAULT_TEXT_ZOOM)

/** What pages may do without asking: each permission is asked for, autoplay with sound is blocked. */
fun Settings.getSitePermissionsRules(): SitePermissionsRules = SitePermissionsRules()

/** Calls [onChange] on every change of these settings while [owner] lives. */
fun Settings.registerPreferenceChangeListener(owner: LifecycleOwner, onChange: () -> Unit) {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> onChange() }
    Preferences.registerOnSharedPreferenceChangeListener(listener)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            Preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    })
}
