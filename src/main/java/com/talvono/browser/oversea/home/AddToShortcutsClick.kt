package com.talvono.browser.oversea.home

internal class AddToShortcutsClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Set before AddShortcutsEvent fires, so AddToShortcutsEnabled already reports false.
        homeMenu.isInShortcuts = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.AddShortcutsEvent.INSTANCE)
    }
}
