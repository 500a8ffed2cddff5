package diff

import androidx.recyclerview.widget.DiffUtil
import app.bookmarks.BookmarkNodeWithDepth

/** Tells the folder picker's rows apart: the same folder is the same row. */
object FolderDiffCallback {
    @JvmField
    val ITEM_CALLBACK = object : DiffUtil.ItemCallback<BookmarkNodeWithDepth>() {
        override fun areItemsTheSame(oldItem: BookmarkNodeWithDepth, newItem: BookmarkNodeWithDepth) =
            oldItem.node.guid == newItem.node.guid

        override fun areContentsTheSame(oldItem: BookmarkNodeWithDepth, newItem: BookmarkNodeWithDepth) =
            oldItem == newItem
    }
}
