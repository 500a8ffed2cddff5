package com.talvono.browser.oversea.home

/**
 * Enabled only while isBookmarked is false; AddBookmarksClick sets it true.
 */
internal class AddBookmarksEnabled(private val homeMenu: HomeMenu) : () -> Boolean {
    override fun invoke(): Boolean {
        return !homeMenu.isBookmarked
    }
}
