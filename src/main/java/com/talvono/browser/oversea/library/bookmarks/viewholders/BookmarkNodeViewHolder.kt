/*
 * Binds one bookmark node to a LibrarySiteItemView row, updating only the parts that the
 * BookmarkPayload flags as changed. Each bind stores the node, restarts a background refresh of
 * the overflow menu, and sets overflow visibility from the node kind and the selection mode. Menu
 * choices are routed through the stored node to the matching BookmarkInteractor call, so the menu
 * acts on the most recently bound node rather than the one bound when the menu was built.
 */
package com.talvono.browser.oversea.library.bookmarks.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.icons
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.LibrarySiteItemView
import com.talvono.browser.oversea.library.bookmarks.BookmarkItemMenu
import com.talvono.browser.oversea.library.bookmarks.BookmarkSelection
import com.selverel.browser.lite.R
import app.util2.IconLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType
import mozilla.components.concept.storage.BookmarkRoot
import app.bookmarks.BookmarkInteractor
import app.bookmarks.BookmarkPayload

class BookmarkNodeViewHolder(
    private val itemView: LibrarySiteItemView,
    private val interactor: BookmarkInteractor
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Last bound node, null until the first bind; the menu callback reads it at click time.
     */
    private var item: BookmarkNode? = null

    private var refreshJob: Job? = null

    /**
     * The lambda's item is the chosen menu entry, and this.item is the bound node; if nothing is
     * bound yet, a choice does nothing. Both open entries call the same interactor method and
     * differ only in BrowsingMode.
     */
    private val itemMenu = BookmarkItemMenu(itemView.context) { item ->
        this.item?.let {
            when (item) {
                BookmarkItemMenu.Item.Edit -> interactor.editNode(it)
                BookmarkItemMenu.Item.Delete -> interactor.deleteNode(it)
                BookmarkItemMenu.Item.OpenInNewTab -> interactor.openNodeInNewTab(it, BrowsingMode.Normal)
                BookmarkItemMenu.Item.Copy -> interactor.copyNodeUrl(it)
                BookmarkItemMenu.Item.Share -> interactor.shareNode(it)
                BookmarkItemMenu.Item.OpenInPrivateTab -> interactor.openNodeInNewTab(it, BrowsingMode.Private)
            }
        }
    }

    init {
        val menuController = itemMenu.menuController
        // The controller is fetched once, and each click on the overflow view passes that view to
        // show.
        itemView.overflowView.setOnClickListener { menuController.show(it) }
    }

    fun bind(item: BookmarkNode, mode: BookmarkSelection.Mode, payload: BookmarkPayload) {
        this.item = item
        itemView.urlView.visibility = if (item.type == BookmarkNodeType.ITEM) {
            View.VISIBLE
        } else {
            View.GONE
        }
        itemView.bind(item, mode, interactor)

        // Refresh the overflow menu entries for this node in the background.
        refreshJob?.cancel()
        // Cancelling the previous job first keeps a refresh started for an earlier node from
        // running on after the holder is rebound to a new one.
        refreshJob = CoroutineScope(Dispatchers.Main).launch {
            itemMenu.refresh(item.type, item.guid)
        }

        // A root folder always has its overflow hidden and disabled. Otherwise it is enabled, and
        // visibility changes when the selection mode changed or the holder last showed a root.
        if (item.type == BookmarkNodeType.FOLDER && BookmarkRoot.values().any { it.id == item.guid }) {
            itemView.overflowView.visibility = View.GONE
            itemView.overflowView.isEnabled = false
        } else {
            // Only the root-folder branch disables the overflow, so a disabled view here means it
            // is still GONE and must get its visibility set even without a mode change.
            val wasDisabled = !itemView.overflowView.isEnabled
            itemView.overflowView.isEnabled = true
            if (payload.modeChanged || wasDisabled) {
                if (mode is BookmarkSelection.Mode.Selecting) {
                    // INVISIBLE rather than GONE keeps the overflow's space, so row layout does
                    // not shift while selecting.
                    itemView.overflowView.visibility = View.INVISIBLE
                } else {
                    itemView.overflowView.visibility = View.VISIBLE
                }
            }
        }

        if (payload.selectedChanged) {
            itemView.setChecked(mode.selectedItems.contains(item))
        }

        // Only bookmark items fall back to their URL; a folder with a blank title keeps its blank
        // title.
        val titleIsBlank = (item.type == BookmarkNodeType.ITEM && item.title.isNullOrBlank())

        if (payload.titleChanged) {
            itemView.titleView.text = if (titleIsBlank) item.url else item.title
        } else if (payload.urlChanged && titleIsBlank) {
            itemView.titleView.text = item.url
        }

        if (payload.urlChanged) {
            itemView.urlView.text = item.url
        }

        // Folders get a fixed drawable, and URLs starting with "http" (which includes https) load
        // a site icon. Anything else clears the image so a recycled row does not keep a previous
        // node's icon.
        if (payload.iconChanged) {
            if (item.type == BookmarkNodeType.FOLDER) {
                itemView.iconView.setImageResource(R.drawable.ic_folder_icon)
            } else if (item.url?.startsWith("http") == true) {
                IconLoader.loadIntoView(itemView.context.components.core.icons, itemView.iconView, item.url!!, null)
            } else {
                itemView.iconView.setImageDrawable(null)
            }
        }
    }

    companion object {
        const val viewTypeDefault = 0
    }
}
