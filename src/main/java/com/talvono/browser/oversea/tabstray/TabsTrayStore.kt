package com.talvono.browser.oversea.tabstray

import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/** The tray's own state: the page shown and whether tabs are being selected. */
data class TabsTrayState(
    val selectedPage: Page = Page.NormalTabs,
    val mode: Mode = Mode.Normal,
) : State {
    /** Normal, or selecting tabs (with the tabs selected so far). */
    sealed class Mode {
        open val selectedTabs: Set<TabSessionState> = emptySet()

        object Normal : Mode()

        data class Select(override val selectedTabs: Set<TabSessionState>) : Mode()
    }
}

/** What can change the tray's state. */
sealed class TabsTrayAction : Action {
    object EnterSelectMode : TabsTrayAction()

    object ExitSelectMode : TabsTrayAction()

    data class AddSelectTab(val tab: TabSessionState) : TabsTrayAction()

    data class RemoveSelectTab(val tab: TabSessionState) : TabsTrayAction()

    data class PageSelected(val page: Page) : TabsTrayAction()

    object Refresh : TabsTrayAction()
}

/** The tray's store. Leaving the last selected tab leaves select mode. */
class TabsTrayStore(
    initialState: TabsTrayState = TabsTrayState(),
    middlewares: List<Middleware<TabsTrayState, TabsTrayAction>> = emptyList(),
) : Store<TabsTrayState, TabsTrayAction>(initialState, ::reduce, middlewares)

private fun reduce(state: TabsTrayState, action: TabsTrayAction): TabsTrayState = when (action) {
    is TabsTrayAction.EnterSelectMode -> state.copy(mode = TabsTrayState.Mode.Select(emptySet()))
    is TabsTrayAction.ExitSelectMode -> state.copy(mode = TabsTrayState.Mode.Normal)
    is TabsTrayAction.AddSelectTab -> state.copy(mode = TabsTrayState.Mode.Select(state.mode.selectedTabs + action.tab))
    is TabsTrayAction.RemoveSelectTab -> {
        val selected = state.mode.selectedTabs.filter { it.id != action.tab.id }.toSet()
        state.copy(mode = if (selected.isEmpty()) TabsTrayState.Mode.Normal else TabsTrayState.Mode.Select(selected))
    }
    is TabsTrayAction.PageSelected -> state.copy(selectedPage = action.page)
    is TabsTrayAction.Refresh -> state
}
