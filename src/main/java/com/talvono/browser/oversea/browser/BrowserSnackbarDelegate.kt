package com.talvono.browser.oversea.browser

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import mozilla.components.feature.contextmenu.ContextMenuCandidate

/**
 * Shows the context menu's messages as snackbars in [parent] (the page's snackbar container), with
 * the action when one is given.
 */
class BrowserSnackbarDelegate(private val parent: FrameLayout) : ContextMenuCandidate.SnackbarDelegate {
    override fun show(
        snackBarParentView: View,
        text: Int,
        duration: Int,
        action: Int,
        listener: ((v: View) -> Unit)?,
    ) {
        val snackbar = Snackbar.make(parent, text, duration)
        if (action != 0 && listener != null) {
            snackbar.setAction(action) { listener(it) }
        }
        snackbar.show()
    }
}
