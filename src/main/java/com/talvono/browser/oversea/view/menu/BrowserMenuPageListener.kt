package com.talvono.browser.oversea.view.menu

import androidx.viewpager.widget.ViewPager

/** Moves the menu dialog's indicator dot to the page shown. */
class BrowserMenuPageListener(private val dialog: BrowserMenuDialog) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        dialog.selectPage(position)
    }
}
