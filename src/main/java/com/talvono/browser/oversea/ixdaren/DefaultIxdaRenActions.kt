package com.talvono.browser.oversea.ixdaren

import app.tabs2.IxdaRenActions
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.feature.tabs.TabsUseCases

/**
 * The tray's own actions: the sheet hidden ([showActions]) leaves the tray, select mode on and
 * off, closing tabs, the page shown.
 */
class DefaultIxdaRenActions(
    private val ixdaRenStore: IxdaRenStore,
    private val tabsUseCases: TabsUseCases,
    private val dismissTray: () -> Unit,
    private val selectPage: (Page) -> Unit,
    private val closeAllTabs: () -> Unit,
) : IxdaRenActions {

    override fun hideActions() {
        ixdaRenStore.dispatch(IxdaRenAction.ExitSelectMode)
    }

    override fun removeTabs(ids: Set<*>) {
        tabsUseCases.removeTabs(ids.map { it as String })
    }

    override fun reset() {
        closeAllTabs()
    }

    override fun setPrivate(isPrivate: Boolean) {
        selectPage(if (isPrivate) Page.PrivateTabs else Page.NormalTabs)
    }

    override fun setSelectionEnabled(enabled: Boolean) {
        ixdaRenStore.dispatch(if (enabled) IxdaRenAction.EnterSelectMode else IxdaRenAction.ExitSelectMode)
    }

    override fun setTabs(tabs: Set<*>) {
        tabs.forEach { ixdaRenStore.dispatch(IxdaRenAction.AddSelectTab(it as TabSessionState)) }
    }

    override fun showActions() {
        dismissTray()
    }
}
