/*
 * Clears all saved input history once the user confirms a dialog, then empties the keyword history
 * list in the suggestion bar.
 */
package com.talvono.browser.oversea.search.suggestion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.ext.components

class ClearInputHistoryHandler(
    private val lifecycleOwner: LifecycleOwner,
    private val suggestionBar: SuggestionBar
) : () -> Unit {

    override fun invoke() {
        CommonDialog.showClearInputHistoryConfirmDialog(suggestionBar.activity) {
            lifecycleOwner.lifecycleScope.launchWhenStarted {
                suggestionBar.activity.components.core.inputHistoryStorage.dao().deleteAll()

                // Runs after deleteAll returns, so the view is emptied only once the stored rows
                // are gone.
                suggestionBar.keywordHistoryView.setItems(emptyList())
            }
        }
    }

}
