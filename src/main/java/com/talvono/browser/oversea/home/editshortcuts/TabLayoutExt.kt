package com.talvono.browser.oversea.home.editshortcuts

import com.google.android.material.tabs.TabLayout

/**
 * Lets each tab take the width of its title plus [padding] on both sides, instead of an equal
 * share of the bar.
 */
fun autoWrapTab(tabLayout: TabLayout, padding: Int) {
    tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    for (i in 0 until tabLayout.tabCount) {
        tabLayout.getTabAt(i)?.view?.setPadding(padding, 0, padding, 0)
    }
}
