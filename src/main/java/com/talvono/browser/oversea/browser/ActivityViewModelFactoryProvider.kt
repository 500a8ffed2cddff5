/*
 * Supplies the host activity's default view-model factory, so view models are built with
 * activity-level defaults.
 */
package com.talvono.browser.oversea.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException if called before the fragment attaches.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
