package com.talvono.browser.oversea.library.bookmarks

import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.lib.state.Action

/** What changes the bookmark list. */
sealed class BookmarkAction : Action {
    /** The folder shown was (re)loaded. */
    data class Change(val tree: BookmarkNode) : BookmarkAction()
    data class Select(val item: BookmarkNode) : BookmarkAction()
    data class Deselect(val item: BookmarkNode) : BookmarkAction()
    object DeselectAll : BookmarkAction()
}
