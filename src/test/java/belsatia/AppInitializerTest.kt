package belsatia

import android.app.AlarmManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.update3.UpdateMonitor
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.selverel.browser.lite.impl.FeedbackPermissionInterrupt
import com.talvono.browser.oversea.BrowserApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A BrowserApplication without its start-up, so the test runs AppInitializer alone. */
class BareBrowserApplication : BrowserApplication() {
    override fun onCreate() {}
}

/** show() then initialize(), as start-up and consent call them: analytics, feedback, self-update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BareBrowserApplication::class)
class AppInitializerTest {

    @Test
    fun initializeSetsUpAnalyticsFeedbackAndTheUpdateTimer() {
        val app = RuntimeEnvironment.getApplication() as BareBrowserApplication
        UpdateMonitor.instance = null
        val initializer = AppInitializer(app)
        initializer.show()
        initializer.initialize()

        assertTrue(UMConfigure.initialized)
        assertEquals("official", UMConfigure.channel)
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode)
        assertTrue(FeedbackAPI.permissionInterrupts["camera"] is FeedbackPermissionInterrupt)
        assertTrue(FeedbackAPI.permissionInterrupts["album"] is FeedbackPermissionInterrupt)
        // The self-update is set up: its query timer is scheduled and start-up is marked done.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val timer = alarms.peekNextScheduledAlarm()
        assertNotNull(timer)
        assertEquals(24L * 3600 * 1000, timer!!.interval)
        assertTrue(UpdateMonitor.initialized)
    }
}
