package com.talvono.browser.oversea.base

import android.os.Looper
import app.update4.UpdateActions
import com.talvono.browser.oversea.base.data.ApiResult
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Start-up config and agreement from the app backend's stand-in (stubs/backend), as the app loads them. */
@RunWith(RobolectricTestRunner::class)
class StartupConfigBackendTest {

    @Before
    fun setUp() {
        AppBackendStandIn.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        BaseAppInstance.applicationContext = app
        BaseAppInstance.initProvider = object : UpdateActions {
            override fun getTitle() = "customer"
            override fun show() {}
            override fun getMessage() = "channel"
            override fun retry() {}
            override fun getButtonText() = "channelNo"
            override fun getDownloadUrl() = "brand"
            override fun dismiss() {}
            override fun initialize() {}
            override fun initBrowserDomain() {}
        }
        BaseAppInstance.baseAppViewModel = BaseAppViewModel(app)
    }

    @Test
    fun startupConfigAndAgreementAreLoadedAndTheConfigCached() {
        val viewModel = BaseAppInstance.baseAppViewModel
        BaseAppInstance.loadStartupData()
        val prefs = BaseAppInstance.configSharedPreferences
        val deadline = System.currentTimeMillis() + 20_000
        while ((prefs.getString("key_startup_config", null) == null || viewModel.agreementLiveData.value == null)
            && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val config = viewModel.startupConfig!!
        assertEquals(listOf("Wikipedia", "News", "Maps", "Video", "Mail"), config.shortcuts!!.map { it.title })
        assertEquals("3", config.keys!!.first { it.key == "set_default_browser_home" }.value)
        assertTrue(prefs.getString("key_startup_config", null)!!.contains("\"schema\":\"https://www.wikipedia.org/\""))
        val agreement = viewModel.agreementLiveData.value!!
        assertEquals(1, agreement.version)
        assertEquals("2026-11-20 10:00:00", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(agreement.updateTime))
    }

    @Test
    fun aNonZeroCodePassesTheServersMessage() {
        val dataSource = BaseAppInstance.baseAppViewModel.browserRepository.browserDataSource.value
        val result = runBlocking { dataSource.getStartupConfig(Locale.ROOT) }
        assertEquals(ApiResult.Error("device.lang is required"), result)
    }

    @Test
    fun aFailedAnswerLeavesTheCachedConfigInUse() {
        BaseAppInstance.baseAppViewModel.getStartupConfig()
        val prefs = BaseAppInstance.configSharedPreferences
        val deadline = System.currentTimeMillis() + 20_000
        while (prefs.getString("key_startup_config", null) == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // The next start: the backend refuses a request without a language.
        val viewModel = BaseAppViewModel(RuntimeEnvironment.getApplication())
        BaseAppViewModel.startupRetryCount = 0
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.ROOT)
        try {
            viewModel.getStartupConfig()
            while (BaseAppViewModel.startupRetryCount < 3 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            Thread.sleep(500)
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals(3, BaseAppViewModel.startupRetryCount)
        assertEquals("Wikipedia", viewModel.startupConfig!!.shortcuts!!.first().title)
    }
}
