package com.talvono.browser.oversea.tabstray

import app.tabs2.TabsTrayActions
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.feature.tabs.TabsUseCases

/**
 * The tray's own actions: the sheet hidden ([showActions]) leaves the tray, select mode on and
 * off, closing tabs, the page shown.
 */
class DefaultTabsTrayActions(
    private val tabsTrayStore: TabsTrayStore,
    private val tabsUseCases: TabsUseCases,
    private val dismissTray: () -> Unit,
    private val selectPage: (Page) -> Unit,
    private val closeAllTabs: () -> Unit,
) : TabsTrayActions {

    override fun hideActions() {
        tabsTrayStore.dispatch(TabsTrayAction.ExitSelectMode)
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
        tabsTrayStore.dispatch(if (enabled) TabsTrayAction.EnterSelectMode else TabsTrayAction.ExitSelectMode)
    }

    override fun setTabs(tabs: Set<*>) {
        tabs.forEach { tabsTrayStore.dispatch(TabsTrayAction.AddSelectTab(it as TabSessionState)) }
    }

    override fun showActions() {
        dismissTray()
    }
}
