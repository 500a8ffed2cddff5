package com.talvono.browser.oversea.home

import analytics.AnalyticsEventBuilder
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse

/**
 * The "url" field is filled from schema, not from a url property.
 */
@Suppress("FunctionName")
internal fun ShortcutLogEvent(shortcut: StartupConfigResponse.Shortcut) = { event: AnalyticsEventBuilder ->
    event.put("title", shortcut.title)
    event.put("url", shortcut.schema)
}
