package com.talvono.browser.oversea.utils

import android.content.Context
import android.view.View
import com.talvono.browser.oversea.ext.settings
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.views.BrowserSnackbar

/**
 * Shows an undo snackbar, then runs operation after 3 s, or 15 s with long undo. It is skipped if
 * undo was tapped first. Both callbacks run in this scope, so cancelling it drops them.
 */
fun CoroutineScope.allowUndo(
    view: View,
    label: String,
    onUndo: suspend () -> Unit = {},
    operation: suspend (Context) -> Unit
) {
    val undoClicked = AtomicBoolean(false)

    fun showUndoSnackbar() {
        val snackbar = BrowserSnackbar.make(view).showAction(
            label,
            BrowserSnackbar.LENGTH_ERROR
        ) {
            // The flag is set before onUndo launches, so the delayed check sees it even while
            // onUndo is running.
            undoClicked.set(true)
            launch {
                onUndo()
            }
        }

        // Runs the operation unless the user asked to undo before the delay ran out
        launch {
            val undoDelay = if (view
                    .context
                    .settings
                    .isLongUndo()
            ) {
                15000L
            } else {
                3000L
            }

            delay(undoDelay)

            if (!undoClicked.get()) {
                snackbar.dismiss(3)
                operation(view.context)
            }
        }
    }

    showUndoSnackbar()
}
