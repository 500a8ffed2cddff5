/*
 * Acts as the completed-download fallback for the status button: it ignores its argument and shows
 * the status icon actions for the item given at construction.
 */
package com.talvono.browser.oversea.library.browserdownloads

import app.downloads.DownloadItem

internal class DownloadStatusListener(
    private val adapter: BrowserDownloadAdapter,
    private val holder: BrowserDownloadAdapter.ViewHolder,
    private val item: DownloadItem,
) : Function1<DownloadItem, Unit> {
    override fun invoke(item: DownloadItem) {
        adapter.downloadActions.actions.showStatusIcon(holder.binding.status, this.item)
    }
}
