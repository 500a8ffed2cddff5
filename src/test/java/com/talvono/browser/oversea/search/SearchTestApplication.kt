package com.talvono.browser.oversea.search

import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.BaseAppInstance

/**
 * The app's application with its components, without the start-up work (third-party SDKs, start-up
 * config) that the search tests do not need.
 */
class SearchTestApplication : BrowserApplication() {
    override fun onCreate() {
        BaseAppInstance.applicationContext = this
    }
}
