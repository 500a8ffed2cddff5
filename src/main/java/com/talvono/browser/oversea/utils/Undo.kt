/*
 * Shows an indefinite snackbar with an undo action, then runs the operation after a delay unless
 * undo was tapped first. The click handler and the delayed job share one AtomicBoolean. Both run
 * in the receiver scope, so cancelling that scope during the delay means the operation never runs.
 */
package com.talvono.browser.oversea.utils

import android.content.Context
import android.view.View
import com.talvono.browser.oversea.ext.settings
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.views.BrowserSnackbar

fun CoroutineScope.allowUndo(
    view: View,
    message: String,
    undoLabel: String,
    onUndo: suspend () -> Unit = {},
    operation: suspend (Context) -> Unit,
    anchorView: View? = null
): BrowserSnackbar {
    val undoClicked = AtomicBoolean(false)

    fun showUndoSnackbar(): BrowserSnackbar {
        // An indefinite length keeps the snackbar up until the delayed job dismisses it.
        val snackbar = BrowserSnackbar.Companion.make(BrowserSnackbar.companion, view, BrowserSnackbar.LENGTH_INDEFINITE, 0)
        snackbar.setMessage(message)
        snackbar.anchorView = anchorView
        snackbar.showAction(
            undoLabel
        ) {
            undoClicked.set(true)
            // The snackbar is not dismissed here, so it stays up after undo.
            launch {
                onUndo()
            }
        }
        snackbar.show()

        // Runs the operation unless the user asked to undo before the delay ran out
        launch {
            // The delay is 15000 ms with the long-undo setting and 3000 ms otherwise.
            val undoDelay = if (view
                    .context
                    .settings()
                    .isLongUndo()
            ) {
                15000L
            } else {
                3000L
            }

            delay(undoDelay)

            // A tap that comes after the delay has ended is too late: the operation has already
            // run.
            if (!undoClicked.get()) {
                snackbar.dismiss()
                operation(view.context)
            }
        }
        return snackbar
    }

    return showUndoSnackbar()
}
