/*
 * Builds a new BrowserFragmentStore holding a default BrowserFragmentState on every call; the
 * singleton itself keeps no store.
 */
package com.talvono.browser.oversea.browser

import com.talvono.browser.oversea.components.toolbar.BrowserFragmentStore
import state.BrowserFragmentState

private object BrowserFragmentStoreProvider : () -> BrowserFragmentStore {

    override fun invoke(): BrowserFragmentStore {
        return BrowserFragmentStore(
            BrowserFragmentState()
        )
    }

}
