/*
 * Supplies the host activity's ViewModelStore, so view models resolved through it are shared with
 * the activity and outlive this fragment.
 */
package com.talvono.browser.oversea.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HomeFragmentSpecialActivityViewModelsDefault1(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
