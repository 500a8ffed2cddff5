package com.talvono.browser.oversea.settings

import app.support.AppUtilsKt
import app.utils.CommonUtils
import belsatia.AppInitializer
import com.talvono.browser.oversea.AppViewModel
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.BaseAppViewModel
import services.AppAnalyticsHolder

/** The app without its start-up (network, third parties): the settings screens need only its settings and components. */
class SettingsTestApplication : BrowserApplication() {
    override fun onCreate() {
        BaseAppInstance.applicationContext = this
        BaseAppInstance.initProvider = AppInitializer(this)
        BaseAppInstance.baseAppViewModel = BaseAppViewModel(this)
        CommonUtils.appViewModel = AppViewModel(this)
        AppAnalyticsHolder.analytics = AppUtilsKt()
    }
}
