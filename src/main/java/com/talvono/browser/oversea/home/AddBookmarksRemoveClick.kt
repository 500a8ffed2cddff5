package com.talvono.browser.oversea.home

internal class AddBookmarksRemoveClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Sends EditBookmarksEvent only; isBookmarked is left unchanged here.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.EditBookmarksEvent.INSTANCE)
    }
}
