/*
 * Adds the parameter page with the value home to an analytics event builder.
 */
package com.talvono.browser.oversea.home

import app.analytics.EventParams as AnalyticsEventBuilder

internal object HomeClearEvent : (AnalyticsEventBuilder) -> Unit {
    override fun invoke(builder: AnalyticsEventBuilder) {
        builder.param("page", "home")
    }
}
