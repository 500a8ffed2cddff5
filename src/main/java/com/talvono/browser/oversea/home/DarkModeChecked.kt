package com.talvono.browser.oversea.home

import com.talvono.browser.oversea.ext.isSystemDarkMode
import com.talvono.browser.oversea.ext.settings
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme as Theme

internal class DarkModeChecked(private val homeMenu: HomeMenu) : () -> Boolean {
    override fun invoke(): Boolean {
        val context = homeMenu.context
        val isDarkTheme = context.isSystemDarkMode()
        val isDarkModeEnabled = context.settings().run {
            // && binds before ||: dark if chosen, or if light was not chosen and the system is dark.
            if (shouldUseDarkTheme || !shouldUseLightTheme && isDarkTheme) {
                Theme.Dark
            } else {
                Theme.Light
            }
        }
        // True when the computed theme is Light, false when Dark.
        return isDarkModeEnabled != Theme.Dark
    }
}
