/*
 * Watches the selected tab and refreshes the bookmark and shortcut flags as its id or URL changes.
 */
package com.talvono.browser.oversea.home

import mozilla.components.browser.state.state.BrowserState
import kotlinx.coroutines.flow.Flow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

internal class RegisterForIsBookmarkedUpdatesBlock(private val homeMenu: HomeMenu) : suspend (Flow<BrowserState>) -> Unit {

    override suspend fun invoke(flow: Flow<BrowserState>) {
        // Tabs pass through ifChanged, keyed by TabUrlsMapper, before BookmarkUpdateCollector runs
        // its lookups.
        MapNotNullTabFlow(flow)
            .ifChanged { TabUrlsMapper.invoke(it) }
            .collect(BookmarkUpdateCollector(homeMenu))
    }

}
