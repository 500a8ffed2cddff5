package com.talvono.browser.oversea.components

import android.content.Context
import mozilla.components.browser.icons.BrowserIcons
import java.util.WeakHashMap

/**
 * Members of the app's components that the browser screen asks for, each made once a [Core]
 * (the lead's Core may take them over as its own members).
 */
private val iconsByCore = WeakHashMap<Core, BrowserIcons>()

/** The site icons. */
fun Core.icons(context: Context): BrowserIcons = synchronized(iconsByCore) {
    iconsByCore.getOrPut(this) { BrowserIcons(context.applicationContext) }
}
