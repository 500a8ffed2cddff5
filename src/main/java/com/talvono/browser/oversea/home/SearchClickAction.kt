/*
 * Returns a click callback that opens the search page and then logs a home-search click event.
 */
package com.talvono.browser.oversea.home

import services.AppAnalyticsHolder

@Suppress("FunctionName")
internal fun SearchClickAction(fragment: HomeFragment): () -> Unit = {
    fragment.navigateToSearchPage()
    AppAnalyticsHolder.analytics.logEventName("click_home_search")
}
