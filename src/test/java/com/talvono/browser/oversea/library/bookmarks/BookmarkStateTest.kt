package com.talvono.browser.oversea.library.bookmarks

import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType
import org.junit.Assert.assertEquals
import org.junit.Test

class BookmarkStateTest {
    private fun node(guid: String, title: String = guid, children: List<BookmarkNode>? = null) =
        BookmarkNode(BookmarkNodeType.ITEM, guid, "folder", 0u, title, "https://$guid.example/", 0L, 0L, children)

    /** A reload keeps the picks still in the folder (as reloaded) and leaves selecting when none is. */
    @Test
    fun reloadKeepsOnlyThePicksStillThere() {
        val picked = BookmarkState(node("folder"), BookmarkSelection.Mode.Selecting(setOf(node("a"), node("b"))))
        val renamedA = node("a", title = "A")
        val reloaded = BookmarkState.reduce(picked, BookmarkAction.Change(node("folder", children = listOf(renamedA, node("c")))))
        assertEquals(BookmarkSelection.Mode.Selecting(setOf(renamedA)), reloaded.mode)

        val emptied = BookmarkState.reduce(reloaded, BookmarkAction.Change(node("folder", children = emptyList())))
        assertEquals(BookmarkSelection.Mode.Normal, emptied.mode)
    }
}
