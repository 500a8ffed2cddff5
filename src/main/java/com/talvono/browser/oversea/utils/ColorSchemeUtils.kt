/*
 * Maps the user's theme choice (light, dark, or follow system/battery saver) onto the AppCompat
 * night mode and the browser engine's preferred color scheme. showSelectThemeDialog stores the
 * choice in settings. applyColorScheme then changes the night mode and pushes the scheme that
 * getColorScheme derives from those same settings.
 */
package com.talvono.browser.oversea.utils

import android.content.Context
import android.os.Build
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme
import com.talvono.browser.oversea.components.dialog.CommonMenuItemDialog
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.isSystemDarkMode
import com.talvono.browser.oversea.ext.settings
import androidx.appcompat.app.AppCompatDelegate

object ColorSchemeUtils {

    fun getColorScheme(context: Context): PreferredColorScheme {
        val systemDarkMode = context.isSystemDarkMode()
        // A forced dark theme wins; otherwise the system mode decides unless light is forced.
        // Example: both flags false with the system dark gives Dark; the light flag alone gives
        // Light whatever the system mode.
        return if (context.settings.shouldUseDarkTheme || (!context.settings.shouldUseLightTheme && systemDarkMode)) PreferredColorScheme.Dark else PreferredColorScheme.Light
    }

    fun applyColorScheme(context: Context, colorScheme: Int?, callback: (() -> Unit)?) {
        // Nothing happens, callback included, when no mode was chosen or the mode is already
        // active.
        if (colorScheme != null && AppCompatDelegate.getDefaultNightMode() != colorScheme) {
            AppCompatDelegate.setDefaultNightMode(colorScheme)
            context.components.core.engine.settings.preferredColorScheme = getColorScheme(context)
            callback?.invoke()
        }
    }

    fun showSelectThemeDialog(context: Context, callback: (() -> Unit)?) {
        val defaultPosition = when {
            context.settings.shouldUseLightTheme -> 0
            context.settings.shouldUseDarkTheme -> 1
            else -> 2
        }
        CommonMenuItemDialog.showSelectThemeDialog(
            context,
            defaultPosition
        ) { _, which, _ ->
            context.settings.shouldUseLightTheme = false
            // Every theme flag, including the follow-system or battery-saver one, is cleared
            // before the branch below sets exactly one. An unexpected position leaves all of them
            // cleared and applies nothing.
            context.settings.shouldUseDarkTheme = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.settings.setFollowSystemNight(false)
            } else {
                context.settings.setBatterySaverNight(false)
            }
            // Night mode values: 1 light, 2 dark, -1 follow system, 3 auto battery
            val colorScheme = when (which) {
                0 -> {
                    context.settings.shouldUseLightTheme = true
                    1
                }
                1 -> {
                    context.settings.shouldUseDarkTheme = true
                    2
                }
                2 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        context.settings.setFollowSystemNight(true)
                        -1
                    } else {
                        context.settings.setBatterySaverNight(true)
                        3
                    }
                }
                else -> null
            }
            // This runs after the settings writes because getColorScheme reads those settings to
            // set the engine scheme.
            applyColorScheme(context, colorScheme ,callback)
        }
    }
}
