/*
 * Supplies the host activity's default view model factory, so view models are built the same way
 * the activity builds its own; requireActivity throws IllegalStateException when the fragment is
 * unattached.
 */
package com.talvono.browser.oversea.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeFragmentSpecialActivityViewModelsDefault3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
