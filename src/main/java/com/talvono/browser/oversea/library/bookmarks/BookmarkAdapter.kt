package com.talvono.browser.oversea.library.bookmarks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.BookmarkInteractor
import app.bookmarks.BookmarkPayload
import com.talvono.browser.oversea.library.LibrarySiteItemView
import com.talvono.browser.oversea.library.bookmarks.viewholders.BookmarkNodeViewHolder
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType

/** The folders and bookmarks of the folder shown (separators left out). */
class BookmarkAdapter(private val interactor: BookmarkInteractor) : RecyclerView.Adapter<BookmarkNodeViewHolder>() {
    var tree: List<BookmarkNode> = emptyList()
        private set
    private var mode: BookmarkSelection.Mode = BookmarkSelection.Mode.Normal

    fun updateData(tree: BookmarkNode?, mode: BookmarkSelection.Mode) {
        this.tree = tree?.children.orEmpty().filter { it.type != BookmarkNodeType.SEPARATOR }
        this.mode = mode
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkNodeViewHolder {
        val view = LibrarySiteItemView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BookmarkNodeViewHolder(view, interactor)
    }

    override fun getItemCount() = tree.size

    override fun onBindViewHolder(holder: BookmarkNodeViewHolder, position: Int) {
        holder.bind(tree[position], mode, BookmarkPayload())
    }
}
