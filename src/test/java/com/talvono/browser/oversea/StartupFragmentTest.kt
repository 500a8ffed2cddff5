package com.talvono.browser.oversea

import androidx.fragment.app.FragmentActivity
import app.support.AppUtilsKt
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import services.AppAnalyticsHolder

/** The start-up event goes from the holder the Application fills to the Umeng stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartupFragmentTest {

    @Test
    fun startUpEventReachesUmeng() {
        AppAnalyticsHolder.analytics = AppUtilsKt()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(StartupFragment(), null).commitNow()
        assertTrue(MobclickAgent.events.contains(MobclickAgent.Event("start_up", emptyMap())))
    }
}
