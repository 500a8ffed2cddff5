package com.talvono.browser.oversea.components.bottombar

import com.talvono.browser.oversea.ext.getComponents

internal class OnItemTapped4(
    private val builder: BrowserMenuBuilder
) : () -> Unit {

    /**
     * Looks up the current-tab use case from the builder's context at tap time.
     */
    override fun invoke() {
        mozilla.components.feature.session.a_2.j_2.a(builder.context.getComponents().useCases.sessionUseCases.currentTabUseCase, null, 3)
    }
}
