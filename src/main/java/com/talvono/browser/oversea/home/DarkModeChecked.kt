package com.talvono.browser.oversea.home

import ck.Theme
import com.talvono.browser.oversea.ext.isSystemDarkTheme
import com.talvono.browser.oversea.ext.settings

internal class DarkModeChecked(private val homeMenu: HomeMenu) : () -> Boolean {
    override fun invoke(): Boolean {
        val context = homeMenu.context
        val isDarkTheme = context.isSystemDarkTheme()
        val isDarkModeEnabled = context.settings().run {
            // && binds before ||: dark if forced, or if not following a dark system.
            if (isDarkThemeEnabled() || !isFollowSystemTheme() && isDarkTheme) {
                Theme.Dark
            } else {
                Theme.Light
            }
        }
        // True when the computed theme is Light, false when Dark.
        return isDarkModeEnabled != Theme.Dark
    }
}
