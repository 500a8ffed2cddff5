/*
 * Puts the app-wide init provider, analytics utilities and sync helper into static holders, then
 * hands startup to the base application.
 */
package com.selverel.browser.lite

import app.utils.CommonUtils
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.BaseAppInstance
import services.AppAnalyticsHolder
import app.gnss.upload.AppHelper
import belsatia.AppInitializer
import app.support.AppUtilsKt
import app.gnss.upload.SyncLocks

class BrowserLiteApplication: BrowserApplication() {

    override fun onCreate() {
        BaseAppInstance.initProvider = AppInitializer(this)
        val appUtils = AppUtilsKt()
        val commonUtils = CommonUtils
        AppAnalyticsHolder.analytics = appUtils
        AppAnalyticsHolder.commonUtils = commonUtils
        SyncLocks.appHelper = AppHelper()
        // Runs after every assignment above, so all the holders are already set when the base
        // startup code runs.
        super.onCreate()
    }
}
