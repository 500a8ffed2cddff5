package com.talvono.browser.oversea.home

internal class PrivateModeDisableClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Cleared before TextOnlyEnableEvent, so PrivateModeEnabled is true again.
        homeMenu.isBookmarked = false
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.TextOnlyEnableEvent)
    }
}
