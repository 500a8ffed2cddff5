package com.talvono.browser.oversea.components.toolbar

import android.content.Intent
import android.os.Looper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.fragment.app.FragmentActivity
import com.talvono.browser.oversea.browser.BrowserAnimator
import com.talvono.browser.oversea.browser.BrowserTestApplication
import com.talvono.browser.oversea.components.toolbar.interactor.BrowserToolbarInteractor
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.engine.system.SystemEngineView
import androidx.lifecycle.ViewModel
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.feature.top.sites.DefaultTopSitesStorage
import mozilla.components.feature.top.sites.PinnedSiteStorage
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserTestApplication::class)
class BrowserToolbarTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val components = activity.components
    private val store = components.core.store

    private fun interactor(): BrowserToolbarInteractor {
        val navController = NavController(activity)
        val animator = BrowserAnimator(WeakReference(null), WeakReference(null), WeakReference(null), WeakReference(activity.lifecycleScope))
        val pinned = PinnedSiteStorage(activity)
        val menuController = DefaultBrowserToolbarMenuController(
            store, activity, navController, activity.settings(), ViewBoundFeatureWrapper(), {}, animator,
            SwipeRefreshLayout(activity), null, Intent(), { _, _ -> }, activity.lifecycleScope,
            DefaultTopSitesStorage(pinned), pinned, store,
        )
        val controller = DefaultBrowserToolbarController(
            store, components.useCases.tabsUseCases, activity, navController, SystemEngineView(activity),
            object : ViewModel() {}, null, animator, {}, {},
        )
        return BrowserToolbarInteractor(store, controller, menuController)
    }

    private fun loadPage(url: String): SystemEngineSession {
        components.useCases.sessionUseCases.loadUrl(url)
        val session = store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        // Robolectric's WebView neither calls its clients nor keeps a history by itself.
        shadowOf(session.webView).pushEntryToHistory(url)
        shadowOf(session.webView).performSuccessfulPageLoadClientCallbacks()
        shadowOf(Looper.getMainLooper()).idle()
        return session
    }

    @Test
    fun aUrlLoadedThroughTheUseCasesShowsInTheToolbar() {
        val toolbarView = BrowserToolbarView(activity, CoordinatorLayout(activity), activity.settings(), interactor(), null)
        toolbarView.toolbarIntegration.start()

        loadPage("https://example.org/")

        assertEquals("https://example.org/", toolbarView.view.url.toString())
    }

    @Test
    fun backAndForwardFromTheBarsActOnTheSession() {
        loadPage("https://a.example/")
        val session = loadPage("https://b.example/")
        val interactor = interactor()

        interactor.onMenuItemTapped(ToolbarAction.Back(false))
        assertEquals("https://a.example/", session.webView.url)

        interactor.onMenuItemTapped(ToolbarAction.Forward(false))
        assertEquals("https://b.example/", session.webView.url)
    }
}
