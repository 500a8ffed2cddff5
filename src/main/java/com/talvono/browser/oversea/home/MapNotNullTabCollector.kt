package com.talvono.browser.oversea.home

import hj.BrowserState
import hj.Tab
import kotlinx.coroutines.flow.FlowCollector
import la.selectedTab

internal class MapNotNullTabCollector(
    private val downstream: FlowCollector<Tab>
) : FlowCollector<BrowserState> {
    override suspend fun emit(value: BrowserState) {
        // States with no selected tab are dropped; nothing is emitted downstream.
        value.selectedTab?.let { downstream.emit(it) }
    }
}
