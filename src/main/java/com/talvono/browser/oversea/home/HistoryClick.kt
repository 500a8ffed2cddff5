package com.talvono.browser.oversea.home

internal class HistoryClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits HistoryEvent only; HomeMenu flags are left untouched.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.HistoryEvent.INSTANCE)
    }
}
