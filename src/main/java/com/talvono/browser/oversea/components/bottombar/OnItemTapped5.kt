/*
 * Marks the given analytics event as coming from the browser page, with no other parameters.
 */
package com.talvono.browser.oversea.components.bottombar

import app.analytics.EventParams as AnalyticsEventBuilder

internal object OnItemTapped5 : (AnalyticsEventBuilder) -> Unit {

    override fun invoke(it: AnalyticsEventBuilder) {
        it.param("page", "browser")
    }
}
