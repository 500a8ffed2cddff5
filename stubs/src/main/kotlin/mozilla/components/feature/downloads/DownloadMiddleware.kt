// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.MiddlewareContext

/**
 * Keeps the store's downloads in [downloadStorage]: saves added, changed and removed ones, and on
 * [DownloadAction.RestoreDownloadsStateAction] puts the saved ones back. Private downloads are not
 * saved.
 */
class DownloadMiddleware(
    private val downloadStorage: DownloadStorage,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : Middleware<BrowserState, BrowserAction> {
    override fun invoke(
        context: MiddlewareContext<BrowserState, BrowserAction>,
        next: (BrowserAction) -> Unit,
        action: BrowserAction,
    ) {
        val before = (action as? DownloadAction.UpdateDownloadAction)?.let { context.state.downloads[it.download.id] }
        next(action)
        when (action) {
            is DownloadAction.AddDownloadAction ->
                if (!action.download.private) scope.launch { downloadStorage.add(action.download) }
            is DownloadAction.UpdateDownloadAction -> {
                val changed = before == null || !DownloadStorage.isSameDownload(before, action.download)
                if (!action.download.private && changed) scope.launch { downloadStorage.update(action.download) }
            }
            is DownloadAction.RemoveDownloadAction -> scope.launch { downloadStorage.remove(action.downloadId) }
            is DownloadAction.RemoveAllDownloadsAction -> scope.launch { downloadStorage.removeAllDownloads() }
            is DownloadAction.RestoreDownloadsStateAction -> scope.launch {
                downloadStorage.getDownloadsList().forEach { download ->
                    context.store.dispatch(DownloadAction.RestoreDownloadStateAction(download))
                }
            }
            else -> Unit
        }
    }
}
