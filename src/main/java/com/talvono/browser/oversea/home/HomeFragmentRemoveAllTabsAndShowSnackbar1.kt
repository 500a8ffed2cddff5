/*
 * When invoked from a coroutine, it dispatches TabAction.Restore through the chain of members
 * reached from the fragment's tab use cases.
 */
package com.talvono.browser.oversea.home

import ext.requireComponents
import state.TabAction

private class HomeFragmentRemoveAllTabsAndShowSnackbar1(
    private val fragment: HomeFragment,
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.requireComponents
            .useCases.tabsUseCases.h.value
            .a.a(TabAction.Restore)
    }
}
