package com.talvono.browser.oversea.library.bookmarks.viewholders

import a0.b0_2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.LibrarySiteItemView
import com.talvono.browser.oversea.library.bookmarks.BookmarkInteractor
import com.talvono.browser.oversea.library.bookmarks.BookmarkItemMenu
import com.talvono.browser.oversea.library.bookmarks.BookmarkSelection
import com.selverel.browser.lite.R
import favicons.loadIntoView
import helpers.ViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mk.b_2
import mozilla.components.concept.storage.BookmarkNodeType
import app.bookmarks.BookmarkPayload
import sorters.DownloadSorter

class BookmarkNodeViewHolder(
    private val itemView: LibrarySiteItemView,
    private val interactor: BookmarkInteractor
) : RecyclerView.ViewHolder(itemView) {

    private var item: b_2? = null

    /**
     * Menu clicks act on the node from the latest bind; before any bind the item is null and
     * clicks do nothing.
     */
    private val itemMenu = BookmarkItemMenu(itemView.context) { item ->
        this.item?.let {
            when (item) {
                BookmarkItemMenu.Item.Edit -> interactor.edit(it)
                BookmarkItemMenu.Item.Delete -> interactor.delete(it)
                BookmarkItemMenu.Item.MoveUp -> interactor.moveUp(it)
                BookmarkItemMenu.Item.MoveDown -> interactor.moveDown(it)
                BookmarkItemMenu.Item.Open -> interactor.openInTab(it)
                BookmarkItemMenu.Item.Copy -> interactor.copyUrl(it)
                BookmarkItemMenu.Item.Share -> interactor.share(it)
                BookmarkItemMenu.Item.OpenInApp -> interactor.openInApp(DownloadSorter.prepare(it))
            }
        }
    }

    init {
        val menuController = itemMenu.menuController
        // Set once per holder; the current item is looked up when the menu fires, so rebinding
        // only has to replace it.
        itemView.overflowView.setOnClickListener { menuController.show(it) }
    }

    fun bind(item: b_2, mode: BookmarkSelection.Mode, payload: BookmarkPayload) {
        this.item = item
        itemView.urlView.visibility = if (item.type == BookmarkNodeType.ITEM) {
            View.VISIBLE
        } else {
            View.GONE
        }
        itemView.bind(item, mode, interactor)

        // Refresh the overflow menu entries for this node in the background.
        CoroutineScope(Dispatchers.Default).launch {
            itemMenu.refresh(item.type, item.guid)
        }

        // An empty folder always has its overflow hidden and disabled. Otherwise visibility
        // changes only when the selection mode changed.
        if (item.type == BookmarkNodeType.FOLDER && ViewHelper.isEmpty(item)) {
            itemView.overflowView.visibility = View.GONE
            itemView.overflowView.isEnabled = false
        } else if (payload.modeChanged) {
            if (mode is BookmarkSelection.Mode.Selecting) {
                b0_2.hide(itemView.overflowView)
            } else {
                b0_2.show(itemView.overflowView)
            }
        }

        if (payload.selectedChanged) {
            itemView.setChecked(mode.selectedItems.contains(item))
        }

        val titleIsBlank = (item.type == BookmarkNodeType.ITEM && item.title.isNullOrBlank())

        // Blank-titled items show their URL as the title, so a URL change must refresh the title
        // even when the title itself did not change.
        if (payload.titleChanged) {
            itemView.titleView.text = if (titleIsBlank) item.url else item.title
        } else if (payload.urlChanged && titleIsBlank) {
            itemView.titleView.text = item.url
        }

        if (payload.urlChanged) {
            itemView.urlView.text = item.url
        }

        if (payload.iconChanged) {
            if (item.type == BookmarkNodeType.FOLDER) {
                itemView.iconView.setImageResource(R.drawable.ic_folder_icon)
            } else if (item.url?.startsWith("http") == true) {
                itemView.context.components.core.icons.loadIntoView(itemView.iconView, item.url, null)
            } else {
                itemView.iconView.setImageDrawable(null)
            }
        }
    }

    companion object {
        const val viewTypeDefault = 0
    }
}
