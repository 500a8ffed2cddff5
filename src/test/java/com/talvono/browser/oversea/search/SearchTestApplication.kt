package com.talvono.browser.oversea.search

import android.content.Context
import app.analytics.Analytics2
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.BaseAppViewModel
import services.AppAnalyticsHolder

/**
 * The app's application with its components, without the start-up work (third-party SDKs, start-up
 * config) that the search tests do not need; events go nowhere.
 */
class SearchTestApplication : BrowserApplication() {
    override fun onCreate() {
        BaseAppInstance.applicationContext = this
        BaseAppInstance.baseAppViewModel = BaseAppViewModel(this)
        AppAnalyticsHolder.analytics = object : Analytics2 {
            override fun logEventName(eventName: String) = Unit
            override fun init(context: Context) = Unit
        }
    }
}
