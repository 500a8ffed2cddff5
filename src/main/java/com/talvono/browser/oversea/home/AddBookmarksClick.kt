/*
 * Marks the page bookmarked, then emits AddBookmarksEvent, so AddBookmarksEnabled already reads
 * false.
 */
package com.talvono.browser.oversea.home

internal class AddBookmarksClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        homeMenu.isBookmarked = true
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.AddBookmarksEvent.INSTANCE)
    }
}
