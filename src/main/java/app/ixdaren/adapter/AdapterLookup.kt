package app.ixdaren.adapter

import androidx.recyclerview.widget.ConcatAdapter

import com.talvono.browser.oversea.ixdaren.browser.BrowserTabsAdapter

import ixdaren.InactiveTabsAdapter

/**
 * The ConcatAdapter must hold a BrowserTabsAdapter: if none is found, the null result fails the
 * cast and throws.
 */
fun ConcatAdapter.findBrowserTabsAdapter(): BrowserTabsAdapter {
    val adapter = adapters.firstOrNull { it is BrowserTabsAdapter } as BrowserTabsAdapter
    return adapter
}

/**
 * Same rule here: this throws instead of returning null when no InactiveTabsAdapter is present.
 */
fun ConcatAdapter.findInactiveTabsAdapter(): InactiveTabsAdapter {
    val adapter = adapters.firstOrNull { it is InactiveTabsAdapter } as InactiveTabsAdapter
    return adapter
}
