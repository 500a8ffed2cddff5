package com.talvono.browser.oversea.home

internal class DesktopSiteClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Set before DesktopSiteEnableEvent, so DesktopSiteEnabled already reads false.
        homeMenu.isDesktopMode = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.DesktopSiteEnableEvent.INSTANCE)
    }
}
