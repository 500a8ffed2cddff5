package com.talvono.browser.oversea.home

import com.talvono.browser.oversea.HomeActivity
import services.AppAnalyticsHolder
import shortcut.ui.ShortcutBean

@Suppress("FunctionName")
private fun ShortcutClickListener(activity: HomeActivity) = { shortcutBean: ShortcutBean ->
    val topShortcut = shortcutBean.topShortcut
    val ownerShortcut = shortcutBean.ownerShortcut
    topShortcut?.let {
        // Only top shortcuts are logged.
        AppAnalyticsHolder.analytics.logEvent("top_shortcuts", ShortcutLogEvent(it))
    }
    val url = if (topShortcut?.schema != null) {
        topShortcut.schema
    } else {
        ownerShortcut?.url
    }
    if (url != null) {
        activity.openUrl(
            url = url,
            addressBarLoad = ownerShortcut?.isUserAdded ?: false
        )
    }
}
