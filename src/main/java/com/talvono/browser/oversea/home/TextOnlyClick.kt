package com.talvono.browser.oversea.home

internal class TextOnlyClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Set before TextOnlyEnableEvent fires, so TextOnlyEnabled already reports false.
        homeMenu.isTextOnly = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.TextOnlyEnableEvent.INSTANCE)
    }
}
