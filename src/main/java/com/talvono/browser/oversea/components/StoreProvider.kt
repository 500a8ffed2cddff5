package com.talvono.browser.oversea.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mozilla.components.lib.state.Store

/**
 * Keeps a screen's [store] across configuration changes, as a view model.
 */
class StoreProvider<T : Store<*, *>>(val store: T) : ViewModel()

/** Makes the [StoreProvider] with the store [createStore] gives. */
class StoreProviderFactory<T : Store<*, *>>(private val createStore: () -> T) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = StoreProvider(createStore()) as VM
}
