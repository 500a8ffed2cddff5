package com.talvono.browser.oversea.home

internal class PrivateModeDisableClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Cleared before PrivateModeDisableEvent, so PrivateModeEnabled is true again.
        homeMenu.isPrivateMode = false
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.PrivateModeDisableEvent.INSTANCE)
    }
}
