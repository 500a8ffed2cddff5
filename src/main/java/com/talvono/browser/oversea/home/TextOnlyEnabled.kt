package com.talvono.browser.oversea.home

internal class TextOnlyEnabled(private val homeMenu: HomeMenu) : () -> Boolean {
    override fun invoke(): Boolean {
        // Enabled only while isTextOnly is false; TextOnlyClick sets it true.
        return !homeMenu.isTextOnly
    }
}
