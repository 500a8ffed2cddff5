/*
 * Returns an analytics parameter block that records a top shortcut's title and schema under the
 * title and url keys.
 */
package com.talvono.browser.oversea.home

import app.analytics.EventParams as AnalyticsEventBuilder
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse

@Suppress("FunctionName")
internal fun ShortcutLogEvent(shortcut: StartupConfigResponse.Shortcut) = { event: AnalyticsEventBuilder ->
    event.param("title", shortcut.title)
    event.param("url", shortcut.schema)
}
