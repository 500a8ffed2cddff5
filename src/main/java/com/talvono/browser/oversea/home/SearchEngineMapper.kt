/*
 * Turns a stream of browser states into a stream of the search engine found in each state's search
 * section. It emits once per upstream state, including null results.
 */
package com.talvono.browser.oversea.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.BrowserState
import search.findSearchEngine

@Suppress("FunctionName")
private fun SearchEngineMapper(upstream: Flow<BrowserState>) = object : Flow<SearchEngine?> {
    override suspend fun collect(collector: FlowCollector<SearchEngine?>) {
        upstream.collect { browserState ->
            val searchEngine = findSearchEngine(browserState.search)
            // Values are not de-duplicated, so an unchanged state emits the same engine again.
            collector.emit(searchEngine)
        }
    }
}
