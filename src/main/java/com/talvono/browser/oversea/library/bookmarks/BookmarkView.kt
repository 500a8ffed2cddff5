package com.talvono.browser.oversea.library.bookmarks

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.BookmarkInteractor
import com.selverel.browser.lite.R
import mozilla.components.concept.storage.BookmarkRoot

/**
 * The bookmark list screen: a toolbar titled with the folder (or the count picked), the list, and a
 * notice when the folder is empty.
 */
class BookmarkView(
    val container: ViewGroup,
    val interactor: BookmarkInteractor,
) {
    val toolbar: Toolbar = container.findViewById(R.id.bookmark_toolbar)
    private val emptyView: TextView = container.findViewById(R.id.bookmarks_empty_view)
    val bookmarkAdapter = BookmarkAdapter(interactor)

    init {
        container.findViewById<RecyclerView>(R.id.bookmark_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = bookmarkAdapter
        }
    }

    fun update(state: BookmarkState) {
        bookmarkAdapter.updateData(state.tree, state.mode)
        emptyView.visibility = if (state.tree != null && bookmarkAdapter.itemCount == 0) View.VISIBLE else View.GONE
        val context = container.context
        toolbar.title = when {
            state.mode is BookmarkSelection.Mode.Selecting ->
                context.getString(R.string.bookmarks_multi_select_title, state.mode.selectedItems.size)
            state.tree == null || BookmarkRoot.values().any { it.id == state.tree.guid } -> context.getString(R.string.library_bookmarks)
            else -> state.tree.title
        }
        toolbar.menu.setGroupVisible(R.id.bookmark_normal_group, state.mode !is BookmarkSelection.Mode.Selecting)
        toolbar.menu.setGroupVisible(R.id.bookmark_select_group, state.mode is BookmarkSelection.Mode.Selecting)
    }
}
