package com.talvono.browser.oversea.view.menu

import android.view.View
import com.selverel.browser.lite.R
import mozilla.components.browser.menu.BrowserMenu
import mozilla.components.browser.menu.BrowserMenuItem

/**
 * A menu dialog item with one text and icon. With [showToast] set it works only in the browser: on
 * home a tap shows a toast and does not call [onClick].
 */
class BrowserOnlyMenuItem(
    @JvmField val text: String,
    @JvmField val iconRes: Int,
    @JvmField val showToast: Boolean,
    @JvmField val onClick: () -> Unit,
) : BrowserMenuItem {
    override val visible: () -> Boolean = { true }

    override fun getLayoutResource(): Int = R.layout.item_browser_menu_image_text

    override fun bind(menu: BrowserMenu, view: View) = Unit
}
