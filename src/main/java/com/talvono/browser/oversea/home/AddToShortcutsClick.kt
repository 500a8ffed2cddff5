package com.talvono.browser.oversea.home

internal class AddToShortcutsClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Set before HistoryEvent fires, so AddToShortcutsEnabled already reports false.
        homeMenu.isPrivateMode = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.HistoryEvent)
    }
}
