package com.talvono.browser.oversea.components

import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine
import mozilla.components.feature.contextmenu.ContextMenuUseCases
import mozilla.components.feature.customtabs.CustomTabsUseCases
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.components
import mozilla.components.feature.pwa.WebAppUseCases
import mozilla.components.feature.downloads.DownloadsUseCases
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.feature.tabs.TabsUseCases
import mozilla.components.feature.top.sites.TopSitesStorage
import mozilla.components.feature.top.sites.TopSitesUseCases

/**
 * The use cases that the app's screens run on the store.
 */
class UseCases(private val engine: Engine, private val store: BrowserStore, private val topSitesStorage: TopSitesStorage) {
    val sessionUseCases by lazy { SessionUseCases(store) }
    val tabsUseCases by lazy { TabsUseCases(store) }
    val downloadsUseCases by lazy { DownloadsUseCases(store) }
    val topSitesUseCases by lazy { TopSitesUseCases(topSitesStorage) }
    val contextMenuUseCases by lazy { ContextMenuUseCases(store) }
    val customTabsUseCases by lazy { CustomTabsUseCases(store) }
    // Add to home screen (shortcut/CreateShortcutFragment).
    val webAppUseCases by lazy { BaseAppInstance.applicationContext.let { WebAppUseCases(it, store, it.components.core.icons) } }
}
