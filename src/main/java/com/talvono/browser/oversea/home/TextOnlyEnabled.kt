package com.talvono.browser.oversea.home

internal class TextOnlyEnabled(private val homeMenu: HomeMenu) : () -> Boolean {
    override fun invoke(): Boolean {
        // Enabled only while isInShortcuts is false; TextOnlyClick sets it true.
        return !homeMenu.isInShortcuts
    }
}
