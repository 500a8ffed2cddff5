package com.talvono.browser.oversea.library.historymetadata

import app.history.nav.HistoryMetadataGroupState
import com.talvono.browser.oversea.library.history.History
import mozilla.components.lib.state.Action

/** Changes to the list of a page's visits. */
sealed class HistoryMetadataGroupAction : Action {
    /** The visits [items] were deleted. */
    data class Delete(val items: Set<History.Metadata>) : HistoryMetadataGroupAction()

    companion object {
        fun reduce(state: HistoryMetadataGroupState, action: HistoryMetadataGroupAction): HistoryMetadataGroupState = when (action) {
            is Delete -> {
                val items = state.items - action.items
                HistoryMetadataGroupState(items, state.pendingDeletionItems, items.isEmpty())
            }
        }
    }
}
