package com.talvono.browser.oversea.library.downloads

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.downloads.DownloadItem
import app.downloads.DownloadListActions
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode

/**
 * What the downloads list does on the user's taps: it changes the selection in [downloadStore] and
 * hands opening, deleting, the row menu and the pause/resume/retry actions to the screen.
 */
class DownloadController(
    private val downloadStore: DownloadFragmentStore,
    private val openItem: (String, BrowsingMode?) -> Unit,
    private val invalidateOptionsMenu: () -> Unit,
    private val deleteDownloadItems: (Set<String>) -> Unit,
    private val openMenu: (View, DownloadItem) -> Unit,
    private val doAction: (Context, String, String) -> Unit,
) : DownloadListActions {

    /** Drops [downloadId] from the selection. */
    override fun cancelDownload(downloadId: String) {
        downloadStore.state.items.filter { it.id == downloadId }.let {
            if (it.isNotEmpty()) downloadStore.dispatch(DownloadFragmentAction.Deselect(it))
        }
    }

    override fun deleteDownload(downloadId: String) = deleteDownloadItems(setOf(downloadId))

    override fun bindIcon(iconView: ImageView, item: DownloadItem) = openMenu(iconView, item)

    override fun isSelecting(): Boolean = downloadStore.state.mode is DownloadFragmentState.Mode.Editing

    override fun openDownload(context: Context, url: String, downloadId: String) = doAction(context, url, downloadId)

    override fun openInMode(url: String, browsingMode: BrowsingMode?) = openItem(url, browsingMode)

    override fun selectItems(itemIds: Set<String>) {
        downloadStore.state.items.filter { it.id in itemIds }.forEach {
            downloadStore.dispatch(DownloadFragmentAction.Select(it))
        }
    }

    override fun clearSelection() {
        downloadStore.dispatch(DownloadFragmentAction.ExitEditMode)
    }

    override fun handleBackPress(): Boolean {
        if (downloadStore.state.mode is DownloadFragmentState.Mode.Editing) {
            downloadStore.dispatch(DownloadFragmentAction.ExitEditMode)
            return true
        }
        return false
    }

    override fun onModeChanged() = invalidateOptionsMenu()

    override fun deleteDownloadItems(ids: Set<String>) = deleteDownloadItems.invoke(ids)

    override fun toggleSelection(item: DownloadItem) {
        if (item.id in downloadStore.state.mode.selectedIds) {
            downloadStore.dispatch(DownloadFragmentAction.Deselect(listOf(item)))
        } else {
            downloadStore.dispatch(DownloadFragmentAction.Select(item))
        }
    }

    override fun remove(downloadId: String, browsingMode: BrowsingMode?) = openItem(downloadId, browsingMode)

    override fun showStatusIcon(statusView: ImageView, item: DownloadItem) = openMenu(statusView, item)
}
