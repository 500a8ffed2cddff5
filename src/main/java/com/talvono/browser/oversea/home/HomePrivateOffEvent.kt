/*
 * Sets the analytics parameter page to home and the parameter param to off.
 */
package com.talvono.browser.oversea.home

import app.analytics.EventParams as AnalyticsEventBuilder

internal object HomePrivateOffEvent : (AnalyticsEventBuilder) -> Unit {
    override fun invoke(builder: AnalyticsEventBuilder) {
        builder.param("page", "home")
        builder.param("param", "off")
    }
}
