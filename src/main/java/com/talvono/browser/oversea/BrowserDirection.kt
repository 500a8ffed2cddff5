package com.talvono.browser.oversea

/**
 * The screen from which the browser is opened.
 */
enum class BrowserDirection {
    FromGlobal,
    FromHome,
    FromAbout,
    FromSettings,
    FromQr,
    FromEditShortcuts,
    FromBrowserSearchDialog,
    FromBookmarkSearchDialog,
    FromHistorySearchDialog,
}
