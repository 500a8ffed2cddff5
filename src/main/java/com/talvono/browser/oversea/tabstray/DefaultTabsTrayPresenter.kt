package com.talvono.browser.oversea.tabstray

import app.tabs2.TabsTrayPresenter
import app.ui.select.SelectionSet
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.tabs.TabsUseCases

/**
 * What the tabs tray does. Closing the last tabs of a kind goes home with [navigateToHomeAndDeleteSession]
 * (a tab id, or "all_normal" / "all_private"), where home removes them with an undo snackbar;
 * closing others removes them here and [showUndoSnackbarForTab] offers the undo.
 */
class DefaultTabsTrayPresenter(
    private val browserStore: BrowserStore,
    private val tabsTrayStore: TabsTrayStore,
    private val tabsUseCases: TabsUseCases,
    private val selectTabPosition: (position: Int, smoothScroll: Boolean) -> Unit,
    private val dismissTray: () -> Unit,
    private val openBrowser: (private: Boolean) -> Unit,
    private val navigateToHomeAndDeleteSession: (sessionId: String) -> Unit,
    private val showUndoSnackbarForTab: (private: Boolean) -> Unit,
) : TabsTrayPresenter {

    override fun toggleSelection(tab: TabSessionState, selectionSet: SelectionSet<TabSessionState>): Boolean {
        if (selectionSet.selectedItems.any { it.id == tab.id }) {
            tabsTrayStore.dispatch(TabsTrayAction.RemoveSelectTab(tab))
        } else {
            tabsTrayStore.dispatch(TabsTrayAction.AddSelectTab(tab))
        }
        return true
    }

    override fun isMultiselect(): Boolean = tabsTrayStore.state.mode is TabsTrayState.Mode.Select

    override fun selectTab(tab: TabSessionState) {
        tabsUseCases.selectTab(tab.id)
        dismissTray()
        openBrowser(tab.content.private)
    }

    override fun openTab(tab: TabSessionState, selectionSet: SelectionSet<TabSessionState>, source: String?) {
        if (isMultiselect()) {
            toggleSelection(tab, selectionSet)
        } else {
            selectTab(tab)
        }
    }

    override fun closeTabs(ids: Set<*>, delay: Long) {
        val tabs = browserStore.state.tabs.filter { it.id in ids }
        if (tabs.isEmpty()) return
        val private = tabs.first().content.private
        tabsTrayStore.dispatch(TabsTrayAction.ExitSelectMode)
        if (tabs.size == browserStore.state.getNormalOrPrivateTabs(private).size) {
            navigateToHomeAndDeleteSession(if (private) ALL_PRIVATE_TABS else ALL_NORMAL_TABS)
        } else {
            tabsUseCases.removeTabs(tabs.map { it.id })
            showUndoSnackbarForTab(private)
        }
    }

    /** There is no bookmark storage among the components: this leaves select mode only. */
    override fun bookmarkTabs(tabs: Set<*>) {
        tabsTrayStore.dispatch(TabsTrayAction.ExitSelectMode)
    }

    override fun removeTab(tab: TabSessionState) {
        tabsUseCases.removeTab(tab.id)
    }

    override fun openUrl(tabId: String, url: String, isPrivate: Boolean) {
        browserStore.dispatch(EngineAction.LoadUrlAction(tabId, url))
        tabsUseCases.selectTab(tabId)
        dismissTray()
        openBrowser(isPrivate)
    }

    override fun renameTab(str: String, str2: String) {
        browserStore.dispatch(ContentAction.UpdateTitleAction(str, str2))
    }

    override fun setTabSelected(position: Int, isSelected: Boolean) {
        tabsTrayStore.dispatch(TabsTrayAction.PageSelected(Page.positionToPage(position)))
        selectTabPosition(position, isSelected)
    }

    override fun closeTab(tabId: String, source: String?) {
        val tab = browserStore.state.findTab(tabId) ?: return
        if (browserStore.state.getNormalOrPrivateTabs(tab.content.private).size == 1) {
            navigateToHomeAndDeleteSession(tabId)
        } else {
            tabsUseCases.removeTab(tabId)
            showUndoSnackbarForTab(tab.content.private)
        }
    }

    override fun resetTabs() {
        val private = tabsTrayStore.state.selectedPage == Page.PrivateTabs
        navigateToHomeAndDeleteSession(if (private) ALL_PRIVATE_TABS else ALL_NORMAL_TABS)
    }

    override fun refreshTabs() {
        tabsTrayStore.dispatch(TabsTrayAction.Refresh)
    }

    companion object {
        /** The sessionToDelete values that home reads as "close all normal / all private tabs". */
        const val ALL_NORMAL_TABS = "all_normal"
        const val ALL_PRIVATE_TABS = "all_private"
    }
}
