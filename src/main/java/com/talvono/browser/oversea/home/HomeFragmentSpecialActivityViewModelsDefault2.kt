/*
 * Supplies the host activity's default creation extras for creating view models; requireActivity
 * throws IllegalStateException if the fragment is not attached.
 */
package com.talvono.browser.oversea.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class HomeFragmentSpecialActivityViewModelsDefault2(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
