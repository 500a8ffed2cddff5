/*
 * Fills an analytics event with page set to browser and param set to off.
 */
package com.talvono.browser.oversea.components.bottombar

import app.analytics.EventParams as AnalyticsEventBuilder

internal object OnItemTapped10 : (AnalyticsEventBuilder) -> Unit {

    override fun invoke(it: AnalyticsEventBuilder) {
        it.param("page", "browser")
        it.param("param", "off")
    }
}
