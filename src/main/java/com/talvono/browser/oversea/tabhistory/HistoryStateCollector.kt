/*
 * Turns each emitted HistoryState into the list shown by a TabHistoryView: it records the current
 * index, then submits one TabHistoryItem per entry, marking the entry whose position equals
 * currentIndex.
 */
package com.talvono.browser.oversea.tabhistory

import app.tabhistory.TabHistoryItem
import app.tabhistory.TabHistoryView
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.state.HistoryState

internal class HistoryStateCollector(
    private val view: TabHistoryView
) : FlowCollector<HistoryState> {
    override suspend fun emit(value: HistoryState) {
        view.selectedIndex = value.currentIndex
        view.adapter.submitList(
            value.items.mapIndexed { index, it ->
                TabHistoryItem(it.title, it.uri, index, index == value.currentIndex)
            }
        )
    }
}
