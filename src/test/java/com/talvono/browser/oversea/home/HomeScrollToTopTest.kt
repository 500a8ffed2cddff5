package com.talvono.browser.oversea.home

import android.os.Looper
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home with its feed pinned at the top: the refresh button shows and the home button turns into back-to-top. */
@RunWith(RobolectricTestRunner::class)
class HomeScrollToTopTest {

    @Test
    fun pinnedFeedShowsRefreshAndBackToTop() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).apply()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = (activity.navHost.childFragmentManager.primaryNavigationFragment as HomeFragment).binding!!
        val homeIcon = binding.bottomBar.binding.homeButton

        binding.parentView.setTop(true)
        assertEquals(true, binding.refreshLayout.isShown)
        assertEquals(R.drawable.ic_back_top_bottom_bar, shadowOf(homeIcon.drawable).createdFromResId)

        binding.parentView.setTop(false)
        assertEquals(false, binding.refreshLayout.isShown)
        assertEquals(R.drawable.ic_home_bottom_bar, shadowOf(homeIcon.drawable).createdFromResId)
    }
}
