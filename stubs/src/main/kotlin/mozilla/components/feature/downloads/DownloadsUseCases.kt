// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads

import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.store.BrowserStore

/** What can be done to downloads and download requests. */
class DownloadsUseCases(store: BrowserStore) {
    /** Drops the download a page asked for, without downloading. */
    class CancelDownloadRequestUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String, downloadId: String) {
            store.dispatch(ContentAction.CancelDownloadAction(tabId, downloadId))
        }
    }

    /** Marks the download a page asked for as taken care of. */
    class ConsumeDownloadUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String, downloadId: String) {
            store.dispatch(ContentAction.ConsumeDownloadAction(tabId, downloadId))
        }
    }

    /** Removes a download from the list (the file stays). */
    class RemoveDownloadUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(downloadId: String) {
            store.dispatch(DownloadAction.RemoveDownloadAction(downloadId))
        }
    }

    /** Removes every download from the list. */
    class RemoveAllDownloadsUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke() {
            store.dispatch(DownloadAction.RemoveAllDownloadsAction)
        }
    }

    /** Brings back the saved downloads. */
    class RestoreDownloadsUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke() {
            store.dispatch(DownloadAction.RestoreDownloadsStateAction)
        }
    }

    val cancelDownloadRequest = CancelDownloadRequestUseCase(store)
    val consumeDownload = ConsumeDownloadUseCase(store)
    val removeDownload = RemoveDownloadUseCase(store)
    val removeAllDownloads = RemoveAllDownloadsUseCase(store)
    val restoreDownloads = RestoreDownloadsUseCase(store)
}
