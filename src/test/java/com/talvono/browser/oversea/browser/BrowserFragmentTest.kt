package com.talvono.browser.oversea.browser

import android.os.Looper
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.components.toolbar.ToolbarAction
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Browsing a page in HomeActivity's browser screen, as the app starts after consent. */
@RunWith(RobolectricTestRunner::class)
class BrowserFragmentTest {
    private lateinit var activity: HomeActivity
    private val store get() = activity.components.core.store
    private val webView get() = (store.state.selectedTab!!.engineState.engineSession as SystemEngineSession).webView

    @Before
    fun start() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What WebView does when a page has loaded (Robolectric's WebView loads nothing itself). */
    private fun loaded() {
        val url = webView.url
        shadowOf(webView).pushEntryToHistory(url)
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        idle()
    }

    /** What WebView tells when it went back or forward in its history. */
    private fun moved() {
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, webView.originalUrl, false)
        idle()
    }

    private fun browser() = activity.navHost.childFragmentManager.primaryNavigationFragment as BrowserFragment

    @Test
    fun aUrlOpensInTheBrowserWithItInTheToolbar() {
        activity.openToBrowserAndLoad("http://127.0.0.1:8/a.html", true, BrowserDirection.FromGlobal)
        idle()

        assertEquals("http://127.0.0.1:8/a.html", browser().browserToolbarView!!.view.url.toString())
        assertEquals("http://127.0.0.1:8/a.html", webView.url)
    }

    @Test
    fun backGoesBackInThePageForwardGoesAgainAndBackWithoutHistoryLeavesTheBrowser() {
        activity.openToBrowserAndLoad("http://127.0.0.1:8/a.html", true, BrowserDirection.FromGlobal)
        idle()
        loaded()
        activity.components.useCases.sessionUseCases.loadUrl("http://127.0.0.1:8/b.html")
        idle()
        loaded()

        activity.onBackPressedDispatcher.onBackPressed()
        moved()
        assertEquals("http://127.0.0.1:8/a.html", store.state.selectedTab!!.content.url)
        assertEquals(R.id.browserFragment, activity.navHost.navController.currentDestination?.id)

        browser().browserToolbarInteractor!!.onMenuItemTapped(ToolbarAction.Forward(false))
        moved()
        assertEquals("http://127.0.0.1:8/b.html", store.state.selectedTab!!.content.url)

        val reloads = shadowOf(webView).reloadInvocations
        browser().browserToolbarInteractor!!.onMenuItemTapped(ToolbarAction.Reload(false))
        assertEquals(reloads + 1, shadowOf(webView).reloadInvocations)

        activity.onBackPressedDispatcher.onBackPressed()
        moved()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.homeFragment, activity.navHost.navController.currentDestination?.id)
    }
}
