package com.talvono.browser.oversea.library.bookmarks

import mozilla.components.concept.storage.BookmarkNode

/** The bookmarks picked in the list. */
interface BookmarkSelection {
    val selectedItems: Set<BookmarkNode>

    /** Whether the list is browsing ([Normal]) or picking nodes ([Selecting]). */
    sealed class Mode : BookmarkSelection {
        object Normal : Mode() {
            override val selectedItems = emptySet<BookmarkNode>()
        }

        data class Selecting(override val selectedItems: Set<BookmarkNode>) : Mode()
    }
}
