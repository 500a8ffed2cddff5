package com.talvono.browser.oversea.ixdaren

import android.content.Context
import app.tabs2.IxdaRenActions
import com.google.android.material.tabs.TabLayout
import mozilla.components.browser.state.store.BrowserStore

/** Makes the tray's menu and carries out its items. */
class MenuIntegration(
    private val context: Context,
    private val browserStore: BrowserStore,
    private val ixdaRenStore: IxdaRenStore,
    private val tabLayout: TabLayout,
    private val navigationInteractor: IxdaRenActions,
) {
    @JvmField
    val menu = lazy { IxdaRenMenu(context, browserStore, tabLayout, ::handleMenuClicked) }

    private fun handleMenuClicked(item: IxdaRenMenu.Item) = when (item) {
        is IxdaRenMenu.Item.SelectTabs -> ixdaRenStore.dispatch(IxdaRenAction.EnterSelectMode)
        is IxdaRenMenu.Item.CloseAllTabs -> navigationInteractor.reset()
    }
}
