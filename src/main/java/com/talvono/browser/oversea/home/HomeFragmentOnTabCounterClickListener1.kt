/*
 * Sets the page parameter to home on an analytics event being built, using one stateless shared
 * object.
 */
package com.talvono.browser.oversea.home

import app.analytics.EventParams as AnalyticsEventBuilder

internal object HomeFragmentOnTabCounterClickListener1 : (AnalyticsEventBuilder) -> Unit {
    override fun invoke(p1: AnalyticsEventBuilder) {
        p1.param("page", "home")
    }
}
