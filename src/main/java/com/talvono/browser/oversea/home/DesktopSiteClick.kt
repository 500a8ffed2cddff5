package com.talvono.browser.oversea.home

internal class DesktopSiteClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Set before FindInPageEvent, so DesktopSiteEnabled already reads false.
        homeMenu.isTextOnly = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.FindInPageEvent)
    }
}
