/*
 * Tags an analytics event with page as browser and param as off, for a toggle.
 */
package com.talvono.browser.oversea.components.bottombar

import app.analytics.EventParams as AnalyticsEventBuilder

internal object OnItemTapped12 : (AnalyticsEventBuilder) -> Unit {

    override fun invoke(it: AnalyticsEventBuilder) {
        it.param("page", "browser")
        it.param("param", "off")
    }
}
