package com.talvono.browser.oversea.library.bookmarks

import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.lib.state.State

/** The folder the list shows ([tree], null until loaded) and what is selected in it. */
data class BookmarkState(
    val tree: BookmarkNode?,
    val mode: BookmarkSelection.Mode = BookmarkSelection.Mode.Normal,
) : State {
    companion object {
        /** Gives the state after [action]; a reload keeps only the picks still in the folder. */
        fun reduce(state: BookmarkState, action: BookmarkAction): BookmarkState = when (action) {
            is BookmarkAction.Change -> {
                val kept = action.tree.children.orEmpty().filter { child -> state.mode.selectedItems.any { it.guid == child.guid } }
                state.copy(tree = action.tree, mode = select(kept.toSet()))
            }
            is BookmarkAction.Select -> state.copy(mode = select(state.mode.selectedItems + action.item))
            is BookmarkAction.Deselect -> state.copy(mode = select(state.mode.selectedItems - action.item))
            BookmarkAction.DeselectAll -> state.copy(mode = BookmarkSelection.Mode.Normal)
        }

        private fun select(items: Set<BookmarkNode>) =
            if (items.isEmpty()) BookmarkSelection.Mode.Normal else BookmarkSelection.Mode.Selecting(items)
    }
}
