package com.talvono.browser.oversea.library.recentlyclosed

import app.library.recent.RecentlyClosedActions
import app.library.recent.RecentlyClosedFragmentStore
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.browser.state.action.RecentlyClosedAction as BrowserRecentlyClosedAction
import mozilla.components.browser.state.state.recover.TabState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.tabs.TabsUseCases

/**
 * What the recently closed screen does: reopens a closed tab (and shows it), forgets one or all
 * of them, and selects them.
 */
class DefaultRecentlyClosedController(
    private val activity: HomeActivity,
    private val browserStore: BrowserStore,
    private val fragmentStore: RecentlyClosedFragmentStore,
    private val tabsUseCases: TabsUseCases,
) : RecentlyClosedActions {
    override fun clearAll() {
        browserStore.dispatch(BrowserRecentlyClosedAction.RemoveAllClosedTabAction)
    }

    override fun delete(item: TabState) {
        browserStore.dispatch(BrowserRecentlyClosedAction.RemoveClosedTabAction(item))
    }

    /** Opens the tab again, in a new tab that is shown, and forgets it as closed. */
    override fun open(item: TabState) {
        tabsUseCases.addTab(item.url, selectTab = true)
        browserStore.dispatch(BrowserRecentlyClosedAction.RemoveClosedTabAction(item))
        activity.openToBrowser(BrowserDirection.FromGlobal, null)
    }

    override fun select(tab: TabState) {
        fragmentStore.dispatch(RecentlyClosedAction.Select(tab))
    }

    override fun toggleSelection(tab: TabState) {
        if (tab in fragmentStore.state.selectedTabs) {
            fragmentStore.dispatch(RecentlyClosedAction.Deselect(tab))
        } else {
            fragmentStore.dispatch(RecentlyClosedAction.Select(tab))
        }
    }
}
