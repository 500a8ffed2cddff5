/*
 * Returns a tap callback that opens the search page and then logs the same home-search click
 * event.
 */
package com.talvono.browser.oversea.home

import services.AppAnalyticsHolder

@Suppress("FunctionName")
internal fun SearchTapAction(fragment: HomeFragment): () -> Unit = {
    fragment.navigateToSearchPage()
    AppAnalyticsHolder.analytics.logEventName("click_home_search")
}
