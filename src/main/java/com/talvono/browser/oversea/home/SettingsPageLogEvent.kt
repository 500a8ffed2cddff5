/*
 * Returns an analytics parameter block that tags an event with page set to home.
 */
package com.talvono.browser.oversea.home

import app.analytics.EventParams as AnalyticsEventBuilder

@Suppress("FunctionName")
internal fun SettingsPageLogEvent() = { event: AnalyticsEventBuilder ->
    event.param("page", "home")
}
