package com.talvono.browser.oversea.home

internal class FontSizeClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits FontSizeEvent only; each call sends exactly one event.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.FontSizeEvent.INSTANCE)
    }
}
