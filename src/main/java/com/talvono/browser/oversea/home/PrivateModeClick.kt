package com.talvono.browser.oversea.home

internal class PrivateModeClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Set before FontSizeEvent fires, so PrivateModeEnabled already reads false.
        homeMenu.isBookmarked = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.FontSizeEvent)
    }
}
