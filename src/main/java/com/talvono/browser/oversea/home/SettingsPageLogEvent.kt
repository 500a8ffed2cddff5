package com.talvono.browser.oversea.home

import analytics.AnalyticsEventBuilder

/**
 * Adds page set to "home" to the event being built.
 */
@Suppress("FunctionName")
private fun SettingsPageLogEvent() = { event: AnalyticsEventBuilder ->
    event.put("page", "home")
}
