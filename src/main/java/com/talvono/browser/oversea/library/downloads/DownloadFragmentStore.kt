package com.talvono.browser.oversea.library.downloads

import app.downloads.DownloadItem
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/** The downloads screen's state: the listed items, Normal or Editing (with a selection), deleting. */
data class DownloadFragmentState(
    val items: List<DownloadItem>,
    val mode: Mode,
    val pendingDeletionIds: Set<String>,
    val isLoading: Boolean,
) : State {
    sealed class Mode {
        open val selectedIds: Set<String> = emptySet()

        fun selectedIds(): Set<String> = selectedIds

        object Normal : Mode()
        data class Editing(override val selectedIds: Set<String>) : Mode()
    }
}

sealed class DownloadFragmentAction : Action {
    data class UpdateDownloadItems(val items: List<DownloadItem>) : DownloadFragmentAction()
    object EnterEditMode : DownloadFragmentAction()
    object ExitEditMode : DownloadFragmentAction()
    data class Select(val item: DownloadItem) : DownloadFragmentAction()
    object SelectAll : DownloadFragmentAction()
    data class Deselect(val items: List<DownloadItem>) : DownloadFragmentAction()
    object StartDelete : DownloadFragmentAction()
    object FinishDelete : DownloadFragmentAction()
}

class DownloadFragmentStore(initialState: DownloadFragmentState) :
    Store<DownloadFragmentState, DownloadFragmentAction>(initialState, ::downloadStateReducer)

private fun downloadStateReducer(state: DownloadFragmentState, action: DownloadFragmentAction): DownloadFragmentState =
    when (action) {
        is DownloadFragmentAction.UpdateDownloadItems -> {
            val ids = action.items.map { it.id }.toSet()
            val mode = state.mode
            state.copy(
                items = action.items,
                mode = if (mode is DownloadFragmentState.Mode.Editing) mode.copy(selectedIds = mode.selectedIds intersect ids) else mode,
            )
        }
        DownloadFragmentAction.EnterEditMode -> state.copy(mode = DownloadFragmentState.Mode.Editing(emptySet()))
        DownloadFragmentAction.ExitEditMode -> state.copy(mode = DownloadFragmentState.Mode.Normal)
        is DownloadFragmentAction.Select ->
            state.copy(mode = DownloadFragmentState.Mode.Editing(state.mode.selectedIds + action.item.id))
        DownloadFragmentAction.SelectAll ->
            state.copy(mode = DownloadFragmentState.Mode.Editing(state.items.map { it.id }.toSet()))
        is DownloadFragmentAction.Deselect -> {
            val mode = state.mode
            if (mode is DownloadFragmentState.Mode.Editing) {
                state.copy(mode = mode.copy(selectedIds = mode.selectedIds - action.items.map { it.id }.toSet()))
            } else {
                state
            }
        }
        DownloadFragmentAction.StartDelete -> state.copy(isLoading = true, pendingDeletionIds = state.mode.selectedIds)
        DownloadFragmentAction.FinishDelete -> state.copy(
            isLoading = false,
            mode = DownloadFragmentState.Mode.Normal,
            pendingDeletionIds = emptySet(),
        )
    }
