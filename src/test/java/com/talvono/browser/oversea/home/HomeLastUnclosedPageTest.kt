package com.talvono.browser.oversea.home

import android.os.Looper
import android.view.View
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.action.RestoreCompleteAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home tells of the page left open: once, not again each time home starts. */
@RunWith(RobolectricTestRunner::class)
class HomeLastUnclosedPageTest {

    @Test
    fun theLeftOpenPageIsToldOnceAcrossStops() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        activity.components.useCases.tabsUseCases.addTab("https://left.open.test/")
        activity.components.core.store.dispatch(RestoreCompleteAction)
        shadowOf(Looper.getMainLooper()).idle()
        val tips = (activity.navHost.childFragmentManager.primaryNavigationFragment as HomeFragment).binding!!.bottomTipsView
        assertEquals(View.VISIBLE, tips.visibility)
        tips.findViewById<View>(R.id.close_icon).performClick()

        controller.pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, tips.visibility)
    }
}
