package com.talvono.browser.oversea.home

internal class PrivateModeClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Set before PrivateModeEnableEvent fires, so PrivateModeEnabled already reads false.
        homeMenu.isPrivateMode = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.PrivateModeEnableEvent.INSTANCE)
    }
}
