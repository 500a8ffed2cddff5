package com.talvono.browser.oversea.home

internal class QuitClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits ExitEvent only; no HomeMenu state changes here.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.ExitEvent.INSTANCE)
    }
}
