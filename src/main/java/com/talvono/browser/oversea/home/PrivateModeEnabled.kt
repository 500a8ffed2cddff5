package com.talvono.browser.oversea.home

internal class PrivateModeEnabled(private val homeMenu: HomeMenu) : () -> Boolean {
    override fun invoke(): Boolean {
        // Enabled only while isPrivateMode is false; PrivateModeClick sets it true.
        return !homeMenu.isPrivateMode
    }
}
