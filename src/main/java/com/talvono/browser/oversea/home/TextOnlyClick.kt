package com.talvono.browser.oversea.home

internal class TextOnlyClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Set before ScreenshotEvent fires, so TextOnlyEnabled already reports false.
        homeMenu.isInShortcuts = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.ScreenshotEvent)
    }
}
