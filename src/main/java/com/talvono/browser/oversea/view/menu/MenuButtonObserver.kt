package com.talvono.browser.oversea.view.menu

import mozilla.components.browser.menu.view.MenuButton.Observer

/**
 * Passes the menu's show and dismiss on to the button's [MenuButton.onShow] and
 * [MenuButton.onDismiss].
 */
class MenuButtonObserver(private val button: MenuButton) : Observer {
    override fun onShow() = button.onShow()

    override fun onDismiss() = button.onDismiss()
}
