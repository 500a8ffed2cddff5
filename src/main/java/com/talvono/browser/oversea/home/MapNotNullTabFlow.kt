/*
 * Turns a flow of browser states into a flow of selected tabs by wrapping each downstream
 * collector in MapNotNullTabCollector.
 */
package com.talvono.browser.oversea.home

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState as Tab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullTabFlow(
    private val upstream: Flow<BrowserState>
) : Flow<Tab> {
    override suspend fun collect(downstream: FlowCollector<Tab>) {
        // Each collect call starts a new collection of upstream.
        upstream.collect(MapNotNullTabCollector(downstream))
    }
}
