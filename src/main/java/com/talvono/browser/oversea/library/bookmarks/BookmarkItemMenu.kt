package com.talvono.browser.oversea.library.bookmarks

import android.content.Context
import com.selverel.browser.lite.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.browser.menu2.BrowserMenuController
import mozilla.components.concept.menu.MenuController
import mozilla.components.concept.menu.candidate.ContainerStyle
import mozilla.components.concept.menu.candidate.TextMenuCandidate
import mozilla.components.concept.storage.BookmarkNodeType
import mozilla.components.concept.storage.BookmarkRoot

/** The overflow menu of a bookmark row; [onItemTapped] gets the row picked. */
class BookmarkItemMenu(
    private val context: Context,
    private val onItemTapped: (Item) -> Unit,
) {
    enum class Item { Edit, Copy, Share, OpenInNewTab, OpenInPrivateTab, Delete }

    val menuController: MenuController by lazy { BrowserMenuController() }

    /**
     * Fits the rows to the node: a folder can only be edited or deleted, and the fixed root
     * folders not at all.
     */
    suspend fun refresh(type: BookmarkNodeType, guid: String) {
        val isItem = type == BookmarkNodeType.ITEM
        val isRoot = BookmarkRoot.values().any { it.id == guid }
        val rows = listOf(
            row(R.string.bookmark_menu_edit_button, Item.Edit, !isRoot),
            row(R.string.bookmark_menu_copy_button, Item.Copy, isItem),
            row(R.string.bookmark_menu_share_button, Item.Share, isItem),
            row(R.string.bookmark_menu_open_in_new_tab_button, Item.OpenInNewTab, isItem),
            row(R.string.bookmark_menu_open_in_private_tab_button, Item.OpenInPrivateTab, isItem),
            row(R.string.bookmark_menu_delete_button, Item.Delete, !isRoot),
        )
        withContext(Dispatchers.Main) { menuController.submitList(rows) }
    }

    private fun row(text: Int, item: Item, visible: Boolean) = TextMenuCandidate(
        text = context.getString(text),
        containerStyle = ContainerStyle(isVisible = visible),
    ) { onItemTapped(item) }
}
