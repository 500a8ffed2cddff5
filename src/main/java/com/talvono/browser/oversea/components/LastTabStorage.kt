package com.talvono.browser.oversea.components

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flow

/**
 * The page that was left open when the app last stopped: the selected tab restored from the
 * session storage.
 */
class LastTabStorage(store: BrowserStore) {
    val unclosedPageUrl: LiveData<String?> = store.flow()
        .map { state -> if (state.restoreComplete) state.selectedTab?.content?.url else null }
        .distinctUntilChanged()
        .asLiveData()
}
