package com.talvono.browser.oversea.search.suggestion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.components.storage.InputHistoryStorage
import mozilla.components.browser.storage.sync.PlacesHistoryStorage
import shortcut.ui.ShortcutBean

class ShortcutVisitRecorder(
    private val lifecycleOwner: LifecycleOwner,
    private val placesStorage: PlacesHistoryStorage,
    private val inputHistoryStorage: InputHistoryStorage
) : (ShortcutBean) -> Unit {

    override fun invoke(shortcut: ShortcutBean) {
        // Waits until the lifecycle is at least STARTED. The two steps are independent: a shortcut
        // may carry a visit to delete, an input-history entry to delete, or both.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            shortcut.visitInfo?.let {
                placesStorage.deleteVisit(it.url, it.visitTime)
            }
            shortcut.inputHistory?.let {
                inputHistoryStorage.dao().delete(it)
            }
        }
    }

}
