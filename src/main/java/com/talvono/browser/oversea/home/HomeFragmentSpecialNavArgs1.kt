/*
 * Returns the fragment's arguments bundle, or throws IllegalStateException naming the fragment
 * when no arguments were set.
 */
package com.talvono.browser.oversea.home

import android.os.Bundle
import androidx.fragment.app.Fragment

class HomeFragmentSpecialNavArgs1(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
