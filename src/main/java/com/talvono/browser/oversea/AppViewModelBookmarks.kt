@file:JvmName("AppViewModelKt")

package com.talvono.browser.oversea

import androidx.lifecycle.viewModelScope
import com.talvono.browser.oversea.ext.components
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.BookmarkNode

/**
 * Deletes the bookmarks (and folders) in [nodes] from the bookmarks storage, in the background.
 */
fun AppViewModel.deleteBookmarkNodes(nodes: Set<*>) {
    viewModelScope.launch(Dispatchers.IO) {
        nodes.filterIsInstance<BookmarkNode>().forEach { getApplication<BrowserApplication>().components.core.bookmarksStorage.deleteNode(it.guid) }
    }
}
