package com.talvono.browser.oversea.browser

import com.talvono.browser.oversea.BrowserApplication

/**
 * The app with its components but without its start-up work (agreement, analytics, backends),
 * for tests of the browser screen.
 */
class BrowserTestApplication : BrowserApplication() {
    override fun onCreate() = Unit
}
