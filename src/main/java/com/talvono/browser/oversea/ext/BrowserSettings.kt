package com.talvono.browser.oversea.ext

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.prefs2.PreferenceOwner

/**
 * Browser-wide switches, kept in the default SharedPreferences with the app's other settings.
 */
class BrowserSettings(appContext: Context) : PreferenceOwner {
    override val Preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    /** Whether home's header scrolls away with the list below it; on until turned off. */
    fun isNestedScrollEnabled(): Boolean = Preferences.getBoolean(PREF_KEY_NESTED_SCROLL, true)

    companion object {
        private const val PREF_KEY_NESTED_SCROLL = "pref_key_nested_scroll"
    }
}

/**
 * The browser-wide switches.
 */
fun Context.browserSettings(): BrowserSettings = BrowserSettings(applicationContext)
