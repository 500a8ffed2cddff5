package com.talvono.browser.oversea.components.bottombar

import ui.HighlightSource

/**
 * Forwards the highlight to the button only if menuButtonRef still yields one.
 */
internal class BuildHighlightCallback(
    private val builder: BrowserMenuBuilder
) : (HighlightSource) -> Unit {

    override fun invoke(highlight: HighlightSource) {
        val menuButton = builder.menuButtonRef.get()
        menuButton?.setHighlight(highlight)
    }
}
