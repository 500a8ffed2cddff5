package com.talvono.browser.oversea.home

import hj.BrowserState
import kotlinx.coroutines.flow.Flow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

internal class RegisterForIsBookmarkedUpdatesBlock(private val homeMenu: HomeMenu) {

    suspend operator fun invoke(flow: Flow<BrowserState>) {
        // Suspends for as long as the flow emits; cancel the calling coroutine to stop updates.
        MapNotNullTabFlow(flow)
            .ifChanged { TabUrlsMapper.invoke(it) }
            .collect(BookmarkUpdateCollector(homeMenu))
    }

}
