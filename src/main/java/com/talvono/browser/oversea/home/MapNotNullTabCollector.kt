/*
 * Forwards the selected tab of each browser state downstream and skips states that have no
 * selected tab.
 */
package com.talvono.browser.oversea.home

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState as Tab
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.selector.selectedTab

internal class MapNotNullTabCollector(
    private val downstream: FlowCollector<Tab>
) : FlowCollector<BrowserState> {
    override suspend fun emit(value: BrowserState) {
        // Each state emits at most one tab.
        value.selectedTab?.let { downstream.emit(it) }
    }
}
