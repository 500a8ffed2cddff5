package com.talvono.browser.oversea.customtabs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import mozilla.components.feature.intent.ext.putSessionId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A custom tab: its own screen with the page and its bottom bar; back closes it. */
@RunWith(RobolectricTestRunner::class)
class ExternalAppBrowserFragmentTest {
    @Test
    fun aCustomTabShowsItsPageAndBackReturnsToTheCallingApp() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        val components = RuntimeEnvironment.getApplication().components
        val id = components.useCases.customTabsUseCases.add("http://127.0.0.1:8/tab.html")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8/tab.html"))
            .putSessionId(id)
            .putExtra("open_to_browser", true)

        val activity = Robolectric.buildActivity(ExternalAppBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.navHost.childFragmentManager.primaryNavigationFragment as ExternalAppBrowserFragment
        assertEquals(id, fragment.activeSessionId)
        assertEquals("http://127.0.0.1:8/tab.html", fragment.browserToolbarView!!.view.url.toString())
        assertEquals(View.VISIBLE, fragment.binding!!.externalAppBrowserBottomBar.visibility)
        assertEquals(View.GONE, fragment.binding!!.bottomBar.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertTrue(components.core.store.state.customTabs.isEmpty())
    }
}
