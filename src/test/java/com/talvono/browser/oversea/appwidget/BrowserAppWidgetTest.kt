package com.talvono.browser.oversea.appwidget

import android.appwidget.AppWidgetManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.search.BrowserSearchDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A placed widget fetches the weather through WorkManager and shows it; its search entry opens the search. */
@RunWith(RobolectricTestRunner::class)
class BrowserAppWidgetTest {

    @Test
    fun aPlacedWidgetShowsTheWeatherAndItsSearchOpensTheSearch() {
        WeatherBackendStandIn.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        // On a device the manifest's start-up provider does this; Robolectric starts no providers.
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        // The worker waits for a validated network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(BrowserAppWidget::class.java, R.layout.browser_app_widget)
        val deadline = System.currentTimeMillis() + 20_000
        while (widgets.getViewFor(id).findViewById<TextView>(R.id.city).text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Shanghai", widgets.getViewFor(id).findViewById<TextView>(R.id.city).text)

        widgets.getViewFor(id).findViewById<View>(R.id.search_layout).performClick()
        val link = shadowOf(app).nextStartedActivity
        assertEquals("ddu-browser://search", link.dataString)
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.navHost.childFragmentManager.fragments.any { it is BrowserSearchDialogFragment })
    }
}
