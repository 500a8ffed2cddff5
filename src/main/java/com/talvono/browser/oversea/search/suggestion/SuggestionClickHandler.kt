/*
 * Opens a clicked shortcut in the browser, using its visit URL before its input-history content.
 */
package com.talvono.browser.oversea.search.suggestion

import com.talvono.browser.oversea.BrowserDirection
import shortcut.ui.ShortcutBean
import services.AppAnalyticsHolder

class SuggestionClickHandler(
    private val suggestionBar: SuggestionBar
) : (ShortcutBean) -> Unit {

    override fun invoke(shortcut: ShortcutBean) {
        val url = shortcut.visitInfo?.url ?: shortcut.inputHistory?.content

        // A null or blank target skips both the analytics event and the navigation.
        if (!url.isNullOrBlank()) {
            AppAnalyticsHolder.analytics.logEventName("click_search_url_history")
            suggestionBar.activity.openToBrowserAndLoad(url, false, BrowserDirection.FromBrowserSearchDialog)
        }
    }

}
