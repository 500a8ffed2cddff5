/*
 * Installs each received menu builder on the builder's menu button, doing nothing when the button
 * reference returns null.
 */
package com.talvono.browser.oversea.components.bottombar

import mozilla.components.browser.menu.BrowserMenuBuilder as MenuBuilder

internal class BuildMenuBuilderCallback(
    private val builder: BrowserMenuBuilder
) : (MenuBuilder) -> Unit {

    override fun invoke(menuBuilder: MenuBuilder) {
        val menuButton = builder.menuButtonRef.get()
        menuButton?.menuBuilder = menuBuilder
    }
}
