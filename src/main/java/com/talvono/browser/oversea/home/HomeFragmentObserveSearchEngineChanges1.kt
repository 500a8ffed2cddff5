/*
 * Turns a flow of browser states into a flow of their search parts and collects it with
 * HomeFragmentObserveSearchEngineChanges2 built for the same fragment; the call suspends for as
 * long as the source flow keeps emitting.
 */
package com.talvono.browser.oversea.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

private class HomeFragmentObserveSearchEngineChanges1(
    private val fragment: HomeFragment,
) : suspend (Flow<BrowserState>) -> Unit {
    override suspend fun invoke(flow: Flow<BrowserState>) {
        flow
            .map { state -> state.search }
            .ifChanged()
            .collect(
                HomeFragmentObserveSearchEngineChanges2(fragment = fragment),
            )
    }
}
