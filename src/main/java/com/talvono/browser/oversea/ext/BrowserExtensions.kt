package com.talvono.browser.oversea.ext

import android.content.Context
import androidx.annotation.StringRes
import app.prefs2.AppPreferences
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.components.Components
import com.talvono.browser.oversea.utils.Settings

/**
 * The app's settings, backed by the default SharedPreferences.
 */
fun Context.settings(): Settings = Settings(applicationContext)

/**
 * The app's own preferences file (browser_preferences).
 */
val Context.appPreferences: AppPreferences
    get() = AppPreferences(applicationContext)

/**
 * The stored app settings, including the agreement and privacy policy urls.
 */
fun Context.appSettings(): AppPreferences = appPreferences

/**
 * The preference key that a string resource names.
 */
fun Context.getPreferenceKey(@StringRes resourceId: Int): String = resources.getString(resourceId)

/**
 * The app's components, held by the application.
 */
val Context.components: Components
    get() = (applicationContext as BrowserApplication).components
