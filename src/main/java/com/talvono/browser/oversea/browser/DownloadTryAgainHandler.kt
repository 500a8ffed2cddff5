/*
 * Re-dispatches a known download's state under the given id with confirmation skipped, so the
 * browser store can retry it.
 */
package com.talvono.browser.oversea.browser

import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.store.BrowserStore
import kotlin.Pair

private class DownloadTryAgainHandler(
    private val pair: Pair<DownloadState?, Boolean>,
    private val store: BrowserStore,
    private val downloadId: String
) : (String) -> Unit {

    override fun invoke(it: String) {
        // copy keeps every other download field; when the pair holds no download state, nothing is
        // dispatched.
        pair.first?.copy(skipConfirmation = true)?.let { download -> // retry
            store.dispatch(ContentAction.UpdateDownloadAction(downloadId, download))
        }
    }

}
