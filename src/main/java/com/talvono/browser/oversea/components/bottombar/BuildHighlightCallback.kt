/*
 * Passes each highlight it receives to the builder's menu button, and drops it when the button
 * reference has already been cleared.
 */
package com.talvono.browser.oversea.components.bottombar

import mozilla.components.browser.menu.BrowserMenuHighlight as HighlightSource

internal class BuildHighlightCallback(
    private val builder: BrowserMenuBuilder
) : (HighlightSource) -> Unit {

    override fun invoke(highlight: HighlightSource) {
        val menuButton = builder.menuButtonRef.get()
        menuButton?.setHighlight(highlight)
    }
}
