/*
 * Stores each emitted value, which must be a List, in the view model's saved state under one fixed
 * key, replacing the previous list.
 */
package com.talvono.browser.oversea

import kotlinx.coroutines.flow.FlowCollector

private const val KEY_OWNER_SHORTCUTS = "key_owner_shortcuts"

class HomeViewModelShortcutsCollector<T>(
    private val model: HomeViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        model.savedStateHandle.set(KEY_OWNER_SHORTCUTS, value as List<*>)
    }
}
