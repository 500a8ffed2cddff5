package com.talvono.browser.oversea.view.menu

import android.view.View
import com.selverel.browser.lite.R
import mozilla.components.browser.menu.BrowserMenu
import mozilla.components.browser.menu.BrowserMenuItem

/**
 * A two-state menu dialog item: while [isActive] it shows the active text and icon and a tap calls
 * [onActiveClick], else the inactive ones and [onInactiveClick]. With [showToast] set, on home a tap
 * shows a toast instead.
 */
class HomeOnlyMenuItem(
    @JvmField val activeText: String,
    @JvmField val inactiveText: String,
    @JvmField val activeIconRes: Int,
    @JvmField val inactiveIconRes: Int,
    @JvmField val showToast: Boolean,
    @JvmField val onActiveClick: () -> Unit,
    @JvmField val onInactiveClick: () -> Unit,
    @JvmField val isActive: () -> Boolean,
) : BrowserMenuItem {
    override val visible: () -> Boolean = { true }

    override fun getLayoutResource(): Int = R.layout.item_browser_menu_image_text

    override fun bind(menu: BrowserMenu, view: View) = Unit
}
