/*
 * From a coroutine, it runs the tab undo use case and then navigates to the browser destination
 * through ActionGlobalBrowser with a null argument.
 */
package com.talvono.browser.oversea.home

import o5.ActionGlobalBrowser
import app.util2.requireComponents
import androidx.navigation.fragment.findNavController

class HomeFragmentRemoveTabAndShowSnackbar1(
    private val fragment: HomeFragment,
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.requireComponents
            .useCases.tabsUseCases.undo
            .invoke()
        // Navigation starts only after the undo call has returned.
        fragment.findNavController().navigate(ActionGlobalBrowser(null))
    }
}
