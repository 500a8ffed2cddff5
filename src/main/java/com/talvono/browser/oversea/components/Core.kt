package com.talvono.browser.oversea.components

import android.content.Context
import com.talvono.browser.oversea.components.storage.InputHistoryStorage
import com.talvono.browser.oversea.components.storage.ShortcutsStorage
import mozilla.components.browser.engine.system.SystemEngine
import mozilla.components.browser.session.storage.SessionStorage
import mozilla.components.browser.state.engine.EngineMiddleware
import mozilla.components.browser.storage.sync.PlacesBookmarksStorage
import mozilla.components.browser.storage.sync.PlacesHistoryStorage
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.Engine
import com.talvono.browser.oversea.ext.settings
import mozilla.components.feature.downloads.DownloadMiddleware
import mozilla.components.feature.downloads.DownloadStorage
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage
import mozilla.components.feature.top.sites.DefaultTopSitesStorage
import mozilla.components.feature.top.sites.PinnedSiteStorage
import mozilla.components.lib.fetch.httpurlconnection.HttpURLConnectionClient
import mozilla.components.feature.session.HistoryDelegate

/**
 * The browser's core: the WebView engine, the store of tabs and the session storage.
 */
class Core(val context: Context) {
    val engine: Engine by lazy {
        SystemEngine(
            context,
            DefaultSettings(
                javascriptEnabled = true,
                domStorageEnabled = true,
                historyTrackingDelegate = HistoryDelegate(lazy { placesStorage }),
                fontSizeFactor = context.settings().fontSizeFactor,
            ),
        )
    }

    val store by lazy {
        BrowserStore(middleware = listOf(DownloadMiddleware(DownloadStorage(context))) + EngineMiddleware.create(engine))
    }

    val sessionStorage by lazy { SessionStorage(context, engine) }

    val placesStorage by lazy { PlacesHistoryStorage(context) }

    val bookmarksStorage by lazy { PlacesBookmarksStorage(context) }

    val inputHistoryStorage by lazy { InputHistoryStorage(context) }

    val shortcutsStorage by lazy { ShortcutsStorage(context) }

    val lastTabStorage by lazy { LastTabStorage(store) }

    // The browser screen's: the http client of downloads, the answers given to pages' permission
    // requests per site, the pinned sites and the top sites made of them and the history.
    val client by lazy { HttpURLConnectionClient() }

    val sitePermissionsStorage by lazy { OnDiskSitePermissionsStorage(context) }

    val pinnedSiteStorage by lazy { PinnedSiteStorage(context) }

    val topSitesStorage by lazy { DefaultTopSitesStorage(pinnedSiteStorage, placesStorage) }
}
