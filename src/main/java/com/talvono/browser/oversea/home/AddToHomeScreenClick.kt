package com.talvono.browser.oversea.home

internal class AddToHomeScreenClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Forwards AddToHomeScreenEvent; no HomeMenu flag changes on this click.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.AddToHomeScreenEvent.INSTANCE)
    }
}
