/*
 * Returns the activity's default factory on each call, not the fragment's own.
 */
package com.talvono.browser.oversea.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException when the fragment has no host activity at
        // call time.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
