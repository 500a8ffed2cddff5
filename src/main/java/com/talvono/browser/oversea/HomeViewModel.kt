/*
 * Holds the home screen's saved state and a shortcuts storage built on first use, and copies every
 * shortcuts list that the storage's flow emits into that saved state.
 */
package com.talvono.browser.oversea

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.components.storage.ShortcutsStorage

class HomeViewModel(
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val shortcutsStorage by lazy { ShortcutsStorage(BaseAppInstance.applicationContext) }
}

/**
 * Suspends until the shortcuts flow completes or the calling coroutine is cancelled, handing each
 * emitted list to the collector that stores it.
 */
internal suspend fun HomeViewModel.collectShortcuts() {
    shortcutsStorage.dao().getAllShortcutsFlow().collect(
        collector = HomeViewModelShortcutsCollector(this)
    )
}
