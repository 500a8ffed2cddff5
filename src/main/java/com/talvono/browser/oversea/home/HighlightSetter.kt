/*
 * Passes each menu highlight to the controller's menu button, and does nothing when get() returns
 * null.
 */
package com.talvono.browser.oversea.home

import mozilla.components.browser.menu.BrowserMenuHighlight as HighlightSource

internal class HighlightSetter(controller: MenuButtonController) : (HighlightSource) -> Unit {
    private val menuButton by controller::menuButton

    override fun invoke(it: HighlightSource) {
        menuButton.get()?.setHighlight(it)
    }
}
