/*
 * Feeds the selected tab's content to TitleChangeCollector whenever its title changes to non-blank
 * text that is not an http or https address.
 */
package com.talvono.browser.oversea.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

private suspend fun BaseBrowserFragment.observeTitleChange(scope: Flow<BrowserState>) {
    fun String.test(): Boolean = isNotBlank() && !startsWith("https://") && !startsWith("http://")
    // Only the title is compared, so other state changes don't re-trigger collection.
    scope.ifChanged {
        it.selectedTab?.content?.title
    }.mapNotNull {
        it.selectedTab?.content
    }.filter {
        it.title.test()
    }.collect(TitleChangeCollector(this))
}
