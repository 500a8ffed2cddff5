/*
 * Sets the analytics parameter page to home and the parameter param to on.
 */
package com.talvono.browser.oversea.home

import app.analytics.EventParams as AnalyticsEventBuilder

internal object HomeTextOnlyOnEvent : (AnalyticsEventBuilder) -> Unit {
    override fun invoke(builder: AnalyticsEventBuilder) {
        builder.param("page", "home")
        builder.param("param", "on")
    }
}
