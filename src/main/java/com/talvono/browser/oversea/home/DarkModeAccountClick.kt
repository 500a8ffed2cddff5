package com.talvono.browser.oversea.home

internal class DarkModeAccountClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits LightThemeEvent only; each invocation sends exactly one event.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.LightThemeEvent.INSTANCE)
    }
}
