package com.talvono.browser.oversea.engine

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import mozilla.components.browser.engine.system.SystemEngineSession

/**
 * What the browser screen sets for its pages on every resume: the user's engine option (text size:
 * [optionValue] percent, used while [optionEnabled]) and the page background colour while a page
 * draws ([backgroundColor], a colour resource that follows the light or dark scheme).
 */
object SessionConfig {
    var optionEnabled: Boolean = false
    var optionValue: Int = DEFAULT_TEXT_ZOOM
    @ColorRes
    var backgroundColor: Int = 0

    const val DEFAULT_TEXT_ZOOM = 100
}

/** Gives the session's WebView the background colour of [SessionConfig]. */
fun SystemEngineSession.applyBackgroundColor() {
    val color = SessionConfig.backgroundColor
    if (color != 0) {
        webView.setBackgroundColor(ContextCompat.getColor(webView.context, color))
    }
}

/** Gives the session's WebView the engine option of [SessionConfig], or the default when it is off. */
fun SystemEngineSession.applyEngineOptions() {
    webView.settings.textZoom = if (SessionConfig.optionEnabled) SessionConfig.optionValue else SessionConfig.DEFAULT_TEXT_ZOOM
}
