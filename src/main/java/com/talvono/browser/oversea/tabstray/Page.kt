package com.talvono.browser.oversea.tabstray

/** The pages of the tabs tray, in their order in the pager. */
enum class Page {
    NormalTabs,
    PrivateTabs;

    companion object {
        fun positionToPage(position: Int): Page = if (position == 1) PrivateTabs else NormalTabs
    }
}
