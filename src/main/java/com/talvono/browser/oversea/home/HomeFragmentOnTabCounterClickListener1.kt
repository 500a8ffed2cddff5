package com.talvono.browser.oversea.home

import analytics.AnalyticsEventBuilder

private object HomeFragmentOnTabCounterClickListener1 : (AnalyticsEventBuilder) -> Unit {
    /**
     * Adds the page parameter "home" to the event being built.
     */
    override fun invoke(p1: AnalyticsEventBuilder) {
        p1.param("page", "home")
    }
}
