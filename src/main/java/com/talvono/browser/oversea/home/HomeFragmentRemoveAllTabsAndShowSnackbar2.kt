/*
 * Suspending callback that receives a Context and returns without using it or having any effect.
 */
package com.talvono.browser.oversea.home

import android.content.Context

private class HomeFragmentRemoveAllTabsAndShowSnackbar2 : suspend (Context) -> Unit {
    override suspend fun invoke(it: Context) {
        // Nothing to do.
    }
}
