package com.talvono.browser.oversea.home

internal class DeleteBrowsingDataClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits DeleteBrowsingDataEvent only; no HomeMenu flag is changed.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.DeleteBrowsingDataEvent.INSTANCE)
    }
}
