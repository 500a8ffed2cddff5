/*
 * Handles a shortcut tap. It logs the top shortcut's details when present, then opens the top
 * shortcut's schema, or else the owner shortcut's URL, in the browser from home.
 */
package com.talvono.browser.oversea.home

import app.analytics.logEvent
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import services.AppAnalyticsHolder
import shortcut.ui.ShortcutBean

@Suppress("FunctionName")
internal fun ShortcutClickListener(activity: HomeActivity) = { shortcutBean: ShortcutBean ->
    val topShortcut = shortcutBean.topShortcut
    val ownerShortcut = shortcutBean.ownerShortcut
    topShortcut?.let {
        AppAnalyticsHolder.analytics.logEvent("top_shortcuts", ShortcutLogEvent(it))
    }
    val url = if (topShortcut?.schema != null) {
        topShortcut.schema
    } else {
        ownerShortcut?.url
    }
    if (url != null) {
        // isDefaultShortcut takes the owner's isUserAdded flag and is false when there is no owner
        // shortcut.
        activity.openToBrowserAndLoad(
            url, true, BrowserDirection.FromHome,
            isDefaultShortcut = ownerShortcut?.isUserAdded ?: false
        )
    }
}
