package com.talvono.browser.oversea

import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first start through the manifest's application and launcher: consent, then home. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun backend() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
    }

    @Test
    fun firstStartShowsConsentAndAcceptGoesHome() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val agreement = activity.navHost.childFragmentManager.primaryNavigationFragment as UserAgreementFragment
        val prompt = agreement.childFragmentManager.findFragmentByTag("UserAgreement") as DialogFragment
        prompt.requireDialog().findViewById<android.view.View>(R.id.agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(BaseAppInstance.configSharedPreferences.getBoolean("check_info_state", false))
        assertEquals(R.id.homeFragment, activity.navHost.navController.currentDestination?.id)
        assertTrue(activity.navHost.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }
}
