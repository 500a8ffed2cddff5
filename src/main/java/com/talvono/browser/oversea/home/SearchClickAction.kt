package com.talvono.browser.oversea.home

import services.AppAnalyticsHolder

/**
 * Opens search first, then records the click_home_search event.
 */
@Suppress("FunctionName")
private fun SearchClickAction(fragment: HomeFragment): () -> Unit = {
    fragment.navigateToSearchPage()
    AppAnalyticsHolder.analytics.track("click_home_search")
}
