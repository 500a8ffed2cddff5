package com.talvono.browser.oversea.home

internal class BookmarksClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits BookmarksEvent; no flag changes, so repeated clicks send repeated events.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.BookmarksEvent.INSTANCE)
    }
}
