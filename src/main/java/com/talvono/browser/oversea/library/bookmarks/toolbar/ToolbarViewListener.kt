/*
 * Serves as a String-to-Boolean callback that clears the given toolbar's focus and always returns
 * false.
 */
package com.talvono.browser.oversea.library.bookmarks.toolbar

import mozilla.components.browser.toolbar.BrowserToolbar

internal class ToolbarViewListener(
    private val toolbar: BrowserToolbar,
) : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        toolbar.clearFocus()
        return false
    }
}
