package com.talvono.browser.oversea.base

import android.os.Looper
import app.update4.CheckUpdateUiModel
import app.update4.UpdateActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BaseAppViewModel.checkUpdate against the market stand-in (stubs/backend, data/market.json lists version 2). */
@RunWith(RobolectricTestRunner::class)
class MarketCheckTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppBackendStandIn.ensureStarted()
        BaseAppInstance.applicationContext = app
        BaseAppInstance.initProvider = object : UpdateActions {
            override fun getTitle() = ""
            override fun show() {}
            override fun getMessage() = ""
            override fun retry() {}
            override fun getButtonText() = ""
            override fun getDownloadUrl() = ""
            override fun dismiss() {}
            override fun initialize() {}
            override fun initBrowserDomain() {}
        }
        BaseAppInstance.baseAppViewModel = BaseAppViewModel(app)
    }

    private fun check(): CheckUpdateUiModel {
        val viewModel = BaseAppInstance.baseAppViewModel
        viewModel.checkUpdate("settings")
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.updateLiveData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel.updateLiveData.value!!
    }

    @Test
    fun aHigherVersionOnTheMarketPostsAnUpdate() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 1
        val result = check()
        assertEquals("settings", result.checkUpdateSuccess!!.value)
        assertNull(result.checkUpdateError)
    }

    @Test
    fun noHigherVersionPostsUpToDate() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2
        val result = check()
        assertNull(result.checkUpdateSuccess)
        assertEquals("settings", result.checkUpdateError!!.value)
    }
}
