package com.talvono.browser.oversea.components.bottombar

import com.talvono.browser.oversea.ext.components

internal class OnItemTapped4(
    private val builder: BrowserMenuBuilder
) : () -> Unit {

    /**
     * Reloads the current tab, looking up the use case from the builder's context at tap time.
     */
    override fun invoke() {
        builder.context.components.useCases.sessionUseCases.reload()
    }
}
