package com.talvono.browser.oversea

/**
 * Features switched on or off for the whole app at build time.
 */
object FeatureFlags {
    /** Pull to refresh on pages (the user's setting decides as well). */
    const val pullToRefreshEnabled = true
}
