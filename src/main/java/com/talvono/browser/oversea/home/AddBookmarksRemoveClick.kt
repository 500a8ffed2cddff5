package com.talvono.browser.oversea.home

internal class AddBookmarksRemoveClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Sends DesktopSiteDisableEvent only; isDesktopMode is left unchanged here.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.DesktopSiteDisableEvent)
    }
}
