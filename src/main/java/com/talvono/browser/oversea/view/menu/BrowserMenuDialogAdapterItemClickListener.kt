package com.talvono.browser.oversea.view.menu

import mozilla.components.browser.menu.BrowserMenuItem

/**
 * Item click listener that ignores all clicks.
 */
object BrowserMenuDialogAdapterItemClickListener : (Int, BrowserMenuItem) -> Unit {
    /**
     * Does nothing, for use where a click handler is required but clicks must be ignored.
     */
    override fun invoke(position: Int, item: BrowserMenuItem) {
    }
}
