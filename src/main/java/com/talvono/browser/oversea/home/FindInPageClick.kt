package com.talvono.browser.oversea.home

internal class FindInPageClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits FindInPageEvent only; no HomeMenu flag is changed by it.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.FindInPageEvent.INSTANCE)
    }
}
