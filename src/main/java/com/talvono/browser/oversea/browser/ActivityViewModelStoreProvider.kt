/*
 * Supplies the host activity's ViewModelStore, so view models stored there live as long as the
 * activity.
 */
package com.talvono.browser.oversea.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
