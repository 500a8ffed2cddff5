/*
 * Installs each given menu builder on the controller's menu button, and skips it when get()
 * returns null.
 */
package com.talvono.browser.oversea.home

import mozilla.components.browser.menu.BrowserMenuBuilder as MenuBuilder

internal class MenuBuilderSetter(controller: MenuButtonController) : (MenuBuilder) -> Unit {
    private val menuButton by controller::menuButton

    override fun invoke(it: MenuBuilder) {
        menuButton.get()?.menuBuilder = it
    }
}
