/*
 * On each call, returns the default view-model creation extras of the activity hosting the
 * fragment.
 */
package com.talvono.browser.oversea.browser

import androidx.fragment.app.Fragment

private class ActivityViewModelExtrasProvider2(private val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }

}
