/*
 * Finds the first adapter of a given type inside a ConcatAdapter. Each lookup throws if no adapter
 * of that type has been added, because the null from firstOrNull is cast to a non-null type.
 */
package app.tabstray.adapter

import androidx.recyclerview.widget.ConcatAdapter

import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter

import tabstray.InactiveTabsAdapter

fun ConcatAdapter.findBrowserTabsAdapter(): BrowserTabsAdapter {
    val adapter = adapters.firstOrNull { it is BrowserTabsAdapter } as BrowserTabsAdapter
    return adapter
}

fun ConcatAdapter.findInactiveTabsAdapter(): InactiveTabsAdapter {
    val adapter = adapters.firstOrNull { it is InactiveTabsAdapter } as InactiveTabsAdapter
    return adapter
}
