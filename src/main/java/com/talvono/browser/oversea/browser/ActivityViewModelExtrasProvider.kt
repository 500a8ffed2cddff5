/*
 * Returns the host activity's default view-model creation extras on each call; requireActivity
 * throws when the fragment is detached.
 */
package com.talvono.browser.oversea.browser

import androidx.fragment.app.Fragment

private class ActivityViewModelExtrasProvider(private val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }

}
