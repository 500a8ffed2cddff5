package com.talvono.browser.oversea.search.suggestion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.ext.components

class InputHistoryItemHandler(
    private val lifecycleOwner: LifecycleOwner,
    private val suggestionBar: SuggestionBar
) : (InputHistoryEntity) -> Unit {

    override fun invoke(entity: InputHistoryEntity) {
        // Waits until the lifecycle is at least STARTED, then removes the entry's content from
        // input history.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            suggestionBar.activity.components.core.inputHistoryStorage.dao().delete(entity)
        }
    }

}
