/*
 * Collects the current search engine and copies its icon into the home search view. A null engine
 * or a missing icon leaves the current icon unchanged.
 */
package com.talvono.browser.oversea.home

import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.search.SearchEngine

@Suppress("FunctionName")
private fun SearchEngineFlowCollector(fragment: HomeFragment) = object : FlowCollector<SearchEngine?> {
    override suspend fun emit(value: SearchEngine?) {
        // This uses binding without a null check, so it must run only while the view exists.
        value?.icon?.let { icon ->
            fragment.binding.searchView.setSearchEngineIcon(icon)
        }
    }
}
