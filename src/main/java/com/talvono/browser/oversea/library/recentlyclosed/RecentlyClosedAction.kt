package com.talvono.browser.oversea.library.recentlyclosed

import app.library.recent.RecentlyClosedFragmentState
import mozilla.components.browser.state.state.recover.TabState
import mozilla.components.lib.state.Action

/** Changes to the recently closed screen: the closed tabs it lists and those selected. */
sealed class RecentlyClosedAction : Action {
    data class Change(val list: List<TabState>) : RecentlyClosedAction()
    data class Select(val tab: TabState) : RecentlyClosedAction()
    data class Deselect(val tab: TabState) : RecentlyClosedAction()

    companion object {
        /** The state after [action]; a selection keeps only tabs still listed. */
        fun reduce(state: RecentlyClosedFragmentState, action: RecentlyClosedAction): RecentlyClosedFragmentState = when (action) {
            is Change -> RecentlyClosedFragmentState(action.list, state.selectedTabs.filter { it in action.list }.toSet())
            is Select -> RecentlyClosedFragmentState(state.items, state.selectedTabs + action.tab)
            is Deselect -> RecentlyClosedFragmentState(state.items, state.selectedTabs - action.tab)
        }
    }
}
