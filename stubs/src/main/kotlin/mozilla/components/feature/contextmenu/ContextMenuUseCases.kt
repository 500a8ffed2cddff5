// Stand-in for Mozilla Android Components feature-contextmenu, written from the app's calls.
package mozilla.components.feature.contextmenu

import android.webkit.URLUtil
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.store.BrowserStore

/** What context menu entries do to the store. */
class ContextMenuUseCases(store: BrowserStore) {
    /** Marks the long-press result of a tab as handled. */
    class ConsumeHitResultUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String) {
            store.dispatch(ContentAction.ConsumeHitResultAction(tabId))
        }
    }

    /** Asks to download [url] in the tab, as if the page had. */
    class InjectDownloadUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String, url: String, private: Boolean) {
            val download = DownloadState(
                url = url,
                fileName = URLUtil.guessFileName(url, null, null),
                sessionId = tabId,
                private = private,
                skipConfirmation = true,
            )
            store.dispatch(ContentAction.UpdateDownloadAction(tabId, download))
        }
    }

    val consumeHitResult = ConsumeHitResultUseCase(store)
    val injectDownload = InjectDownloadUseCase(store)
}
