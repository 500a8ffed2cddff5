package com.talvono.browser.oversea.home

internal class RemoveFromShortcutsClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Cleared first, so AddToShortcutsEnabled is true again before RemoveShortcutsEvent runs.
        homeMenu.isInShortcuts = false
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.RemoveShortcutsEvent.INSTANCE)
    }
}
