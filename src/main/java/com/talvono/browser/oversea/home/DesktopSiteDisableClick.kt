package com.talvono.browser.oversea.home

internal class DesktopSiteDisableClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Cleared first, so DesktopSiteEnabled is true again when DesktopSiteDisableEvent runs.
        homeMenu.isDesktopMode = false
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.DesktopSiteDisableEvent.INSTANCE)
    }
}
