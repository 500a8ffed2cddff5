package com.talvono.browser.oversea.home

internal class DesktopSiteEnabled(private val homeMenu: HomeMenu) : () -> Boolean {
    override fun invoke(): Boolean {
        // Enabled only while isDesktopMode is false; DesktopSiteClick sets it true.
        return !homeMenu.isDesktopMode
    }
}
