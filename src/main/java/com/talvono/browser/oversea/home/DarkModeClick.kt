package com.talvono.browser.oversea.home

internal class DarkModeClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits DarkThemeEvent only; no HomeMenu state is touched.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.DarkThemeEvent.INSTANCE)
    }
}
