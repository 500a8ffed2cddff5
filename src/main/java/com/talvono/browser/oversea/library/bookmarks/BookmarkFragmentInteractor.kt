package com.talvono.browser.oversea.library.bookmarks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.bookmarks.BookmarkInteractor
import app.bookmarks.BookmarkToEditDirections
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.utils.allowUndo
import kotlinx.coroutines.launch
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType

/** What the bookmark list does for the user, on [fragment]'s folder. */
class BookmarkFragmentInteractor(private val fragment: BookmarkFragment) : BookmarkInteractor {
    private val context: Context get() = fragment.requireContext()
    private val storage get() = context.components.core.bookmarksStorage

    override fun openSearch() {
        fragment.findNavController().navigate(R.id.action_bookmarkFragment_to_bookmarkSearchDialogFragment)
    }

    override fun closeSearch() {
        fragment.findNavController().popBackStack(R.id.bookmarkSearchDialogFragment, true)
    }

    /** The new folder goes into the folder shown. */
    override fun showAddFolderDialog() {
        fragment.sharedViewModel.selectedNode = fragment.bookmarkStore.state.tree
        fragment.findNavController().navigate(R.id.action_bookmarkFragment_to_bookmarkAddFolderFragment)
    }

    /** Bookmarks the page of the selected tab in the folder shown. */
    override fun addNewBookmark() {
        val tab = context.components.core.store.state.selectedTab ?: return
        val folder = fragment.args.currentRoot
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            storage.addItem(folder, tab.content.url, tab.content.title, null)
            fragment.refresh()
        }
    }

    override fun copyNodeUrl(node: BookmarkNode) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(node.url, node.url))
        Toast.makeText(context, R.string.url_copied, Toast.LENGTH_SHORT).show()
    }

    override fun shareNode(node: BookmarkNode) = shareNodes(setOf(node))

    /** A folder opens in the list; a bookmark loads in the current tab, in [browsingMode]. */
    override fun openNode(node: BookmarkNode, browsingMode: BrowsingMode) {
        if (node.type == BookmarkNodeType.FOLDER) {
            fragment.findNavController().navigate(R.id.action_bookmarkFragment_self, bundleOf("currentRoot" to node.guid))
        } else {
            open(node, browsingMode, newTab = false)
        }
    }

    override fun openNodeInNewTab(node: BookmarkNode, browsingMode: BrowsingMode) = open(node, browsingMode, newTab = true)

    private fun open(node: BookmarkNode, browsingMode: BrowsingMode, newTab: Boolean) {
        val activity = fragment.activity as HomeActivity
        activity.browsingModeManager.mode = browsingMode
        activity.openToBrowserAndLoad(node.url ?: return, newTab, BrowserDirection.FromGlobal)
    }

    override fun deleteNode(node: BookmarkNode) =
        removeNodes(setOf(node), if (node.type == BookmarkNodeType.FOLDER) BookmarkRemoveType.FOLDER else BookmarkRemoveType.SINGLE)

    override fun selectNode(node: BookmarkNode) {
        fragment.bookmarkStore.dispatch(BookmarkAction.Select(node))
    }

    override fun deselectNode(node: BookmarkNode) {
        fragment.bookmarkStore.dispatch(BookmarkAction.Deselect(node))
    }

    override fun editNode(node: BookmarkNode) {
        fragment.sharedViewModel.selectedNode = null
        fragment.findNavController().navigate(BookmarkToEditDirections(node.guid, false))
    }

    /** The folder of a node is changed on its edit screen. */
    override fun moveNode(node: BookmarkNode) = editNode(node)

    /**
     * Hides the nodes at once and deletes them when the undo snackbar is gone; a folder (with all
     * in it) is deleted only after the user confirms.
     */
    override fun removeNodes(nodes: Set<BookmarkNode>, removeType: BookmarkRemoveType) {
        if (removeType == BookmarkRemoveType.FOLDER) {
            CommonDialog.showDeleteFolderDialog(fragment.requireActivity(), context.getString(R.string.bookmark_delete_folder_confirmation_dialog)) {
                removeNow(nodes, removeType)
            }
        } else {
            removeNow(nodes, removeType)
        }
    }

    private fun removeNow(nodes: Set<BookmarkNode>, removeType: BookmarkRemoveType) {
        val message = if (removeType == BookmarkRemoveType.MULTIPLE) {
            context.getString(R.string.bookmark_deletion_multiple_snackbar_message)
        } else {
            context.getString(R.string.bookmark_deletion_snackbar_message, nodes.first().title ?: nodes.first().url)
        }
        fragment.pendingDeletion += nodes
        fragment.bookmarkStore.dispatch(BookmarkAction.DeselectAll)
        fragment.refresh()
        val storage = storage
        // The activity's scope, so leaving the list does not drop the deletion.
        fragment.requireActivity().lifecycleScope.allowUndo(
            fragment.requireView(),
            message,
            context.getString(R.string.bookmark_undo_deletion),
            onUndo = {
                fragment.pendingDeletion -= nodes
                if (fragment.view != null) fragment.refresh()
            },
            operation = {
                nodes.forEach { storage.deleteNode(it.guid) }
                fragment.pendingDeletion -= nodes
            },
        )
    }

    /** Nothing to do here: each row's overflow button shows its menu. */
    override fun showNodeMenu(node: BookmarkNode) = Unit

    override fun shareNodes(nodes: Set<BookmarkNode>) {
        val text = nodes.mapNotNull { it.url }.joinToString("\n")
        if (text.isEmpty()) return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun clearSelection() {
        fragment.bookmarkStore.dispatch(BookmarkAction.DeselectAll)
    }
}
