package com.talvono.browser.oversea.home

internal class AddToShortcutsEnabled(private val homeMenu: HomeMenu) : () -> Boolean {
    override fun invoke(): Boolean {
        // Enabled only while isInShortcuts is false; AddToShortcutsClick sets it true.
        return !homeMenu.isInShortcuts
    }
}
