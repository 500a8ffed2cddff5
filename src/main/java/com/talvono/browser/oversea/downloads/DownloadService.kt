package com.talvono.browser.oversea.downloads

import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.fetch.Client
import mozilla.components.feature.downloads.AbstractFetchDownloadService

/**
 * The service that fetches the browser's downloads (into the downloads folder the download names),
 * with the app's http client, reporting to the app's store.
 */
class DownloadService : AbstractFetchDownloadService() {
    override val httpClient: Client by lazy { components.core.client }
    override val store: BrowserStore by lazy { components.core.store }
}
