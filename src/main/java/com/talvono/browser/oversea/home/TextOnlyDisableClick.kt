/*
 * Clears isTextOnly before emitting TextOnlyDisableEvent, so TextOnlyEnabled already reads true.
 */
package com.talvono.browser.oversea.home

internal class TextOnlyDisableClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        homeMenu.isTextOnly = false
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.TextOnlyDisableEvent.INSTANCE)
    }
}
