package com.selverel.browser.lite

import a0.ViewBindings
import androidx.emoji2.text.m_2
import app.utils.CommonUtils
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.BaseAppInstance
import df.Log2
import services.AppAnalyticsHolder
import app.gnss.upload.AppHelper
import belsatia.AppInitializer
import app.support.AppUtilsKt
import app.gnss.upload.SyncLocks

class BrowserLiteApplication: BrowserApplication() {

    override fun onCreate() {
        // Every holder is filled before super.onCreate(), so anything the base startup reads from
        // them is already set.
        BaseAppInstance.initProvider = AppInitializer(this)
        val appUtils = AppUtilsKt()
        val commonUtils = CommonUtils
        AppAnalyticsHolder.analytics = appUtils
        AppAnalyticsHolder.commonUtils = commonUtils
        AppAnalyticsHolder.viewBindings = ViewBindings()
        AppUtilsKt.eventSink = m_2()
        CommonUtils.delegate = Log2()
        SyncLocks.appHelper = AppHelper()
        super.onCreate()
    }
}
