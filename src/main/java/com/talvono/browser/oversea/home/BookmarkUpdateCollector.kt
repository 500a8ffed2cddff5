/*
 * For each selected tab received, resets isInShortcuts and isBookmarked to false, then recomputes
 * both in the lifecycle scope from shortcut and bookmark storage.
 */
package com.talvono.browser.oversea.home

import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.state.TabSessionState as Tab
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class BookmarkUpdateCollector(private val homeMenu: HomeMenu) : FlowCollector<Tab> {
    override suspend fun emit(tab: Tab) {
        val url = tab.content.url
        homeMenu.isInShortcuts = false
        // Cancelling the previous lookup keeps a result for an earlier URL from overwriting the
        // newer one.
        homeMenu.addShortcutsJob?.cancel(null)
        homeMenu.addShortcutsJob = homeMenu.lifecycleOwner.lifecycleScope.launch {
            homeMenu.isInShortcuts = homeMenu.context
                .components
                .core
                .shortcutsStorage
                .findByUrl(url) != null
        }
        homeMenu.isBookmarked = false
        homeMenu.bookmarkJob?.cancel(null)
        homeMenu.bookmarkJob = homeMenu.lifecycleOwner.lifecycleScope.launch {
            // Needs an exact URL match among the returned bookmarks; an empty list gives false.
            homeMenu.isBookmarked = homeMenu.context
                .components
                .core
                .bookmarksStorage
                .getBookmarksWithUrl(url)
                .any { bookmark -> bookmark.url == url }
        }
    }
}
