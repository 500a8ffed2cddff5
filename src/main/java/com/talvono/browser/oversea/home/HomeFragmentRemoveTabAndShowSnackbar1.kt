package com.talvono.browser.oversea.home

import directions.Destination
import ext.requireComponents
import navigation.findNavController
import state.TabAction

private class HomeFragmentRemoveTabAndShowSnackbar1(
    private val fragment: HomeFragment,
) : suspend () -> Unit {
    /**
     * Restore is dispatched before navigation, so it is already issued if navigating then throws.
     */
    override suspend fun invoke() {
        fragment.requireComponents
            .useCases.tabsUseCases.h.value
            .a.a(TabAction.Restore)
        fragment.findNavController().navigate(Destination(null))
    }
}
