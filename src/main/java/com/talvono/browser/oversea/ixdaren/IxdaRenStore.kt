package com.talvono.browser.oversea.ixdaren

import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/** The tray's own state: the page shown and whether tabs are being selected. */
data class IxdaRenState(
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
sealed class IxdaRenAction : Action {
    object EnterSelectMode : IxdaRenAction()

    object ExitSelectMode : IxdaRenAction()

    data class AddSelectTab(val tab: TabSessionState) : IxdaRenAction()

    data class RemoveSelectTab(val tab: TabSessionState) : IxdaRenAction()

    data class PageSelected(val page: Page) : IxdaRenAction()

    object Refresh : IxdaRenAction()
}

/** The tray's store. Leaving the last selected tab leaves select mode. */
class IxdaRenStore(
    initialState: IxdaRenState = IxdaRenState(),
    middlewares: List<Middleware<IxdaRenState, IxdaRenAction>> = emptyList(),
) : Store<IxdaRenState, IxdaRenAction>(initialState, ::reduce, middlewares)

private fun reduce(state: IxdaRenState, action: IxdaRenAction): IxdaRenState = when (action) {
    is IxdaRenAction.EnterSelectMode -> state.copy(mode = IxdaRenState.Mode.Select(emptySet()))
    is IxdaRenAction.ExitSelectMode -> state.copy(mode = IxdaRenState.Mode.Normal)
    is IxdaRenAction.AddSelectTab -> state.copy(mode = IxdaRenState.Mode.Select(state.mode.selectedTabs + action.tab))
    is IxdaRenAction.RemoveSelectTab -> {
        val selected = state.mode.selectedTabs.filter { it.id != action.tab.id }.toSet()
        state.copy(mode = if (selected.isEmpty()) IxdaRenState.Mode.Normal else IxdaRenState.Mode.Select(selected))
    }
    is IxdaRenAction.PageSelected -> state.copy(selectedPage = action.page)
    is IxdaRenAction.Refresh -> state
}
