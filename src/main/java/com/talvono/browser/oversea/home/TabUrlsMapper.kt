package com.talvono.browser.oversea.home

import mozilla.components.browser.state.state.TabSessionState as Tab

// Key of a tab: its id and its current URL.
internal object TabUrlsMapper : (Any) -> (Array<String>) {
    override fun invoke(tab: Any): Array<String> {
        // The cast throws for non-Tab input; here only selected tabs arrive.
        tab as Tab
        return arrayOf(tab.id, tab.content.url)
    }
}
