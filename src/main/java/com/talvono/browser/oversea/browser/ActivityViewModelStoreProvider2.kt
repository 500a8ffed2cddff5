/*
 * Hands out the activity's view-model store, so fragments in that activity share the same
 * instances.
 */
package com.talvono.browser.oversea.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider2(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
