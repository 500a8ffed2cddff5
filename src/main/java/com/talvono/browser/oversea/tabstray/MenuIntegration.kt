package com.talvono.browser.oversea.tabstray

import android.content.Context
import app.tabs2.TabsTrayActions
import com.google.android.material.tabs.TabLayout
import mozilla.components.browser.state.store.BrowserStore

/** Makes the tray's menu and carries out its items. */
class MenuIntegration(
    private val context: Context,
    private val browserStore: BrowserStore,
    private val tabsTrayStore: TabsTrayStore,
    private val tabLayout: TabLayout,
    private val navigationInteractor: TabsTrayActions,
) {
    @JvmField
    val menu = lazy { TabsTrayMenu(context, browserStore, tabLayout, ::handleMenuClicked) }

    private fun handleMenuClicked(item: TabsTrayMenu.Item) = when (item) {
        is TabsTrayMenu.Item.SelectTabs -> tabsTrayStore.dispatch(TabsTrayAction.EnterSelectMode)
        is TabsTrayMenu.Item.CloseAllTabs -> navigationInteractor.reset()
    }
}
