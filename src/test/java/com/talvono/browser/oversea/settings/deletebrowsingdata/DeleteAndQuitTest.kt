package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.settings.SettingsTestApplication
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Quitting from the menu deletes the browsing data first only while delete-on-quit is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class DeleteAndQuitTest {

    private fun quit(deleteOnQuit: Boolean): Pair<HomeActivity, Int> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        activity.settings().deleteBrowsingDataOnQuit = deleteOnQuit
        val store = activity.components.core.store
        runBlocking { store.dispatch(TabListAction.AddTabAction(createTab("https://a.test/"))).join() }
        activity.deleteAndQuit(activity.lifecycleScope)
        val deadline = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity to store.state.tabs.size
    }

    @Test
    fun withDeleteOnQuitTheTabsGoBeforeTheAppQuits() {
        val (activity, tabs) = quit(true)
        assertTrue(activity.isFinishing)
        assertEquals(0, tabs)
    }

    @Test
    fun withoutItTheTabsStay() {
        val (activity, tabs) = quit(false)
        assertTrue(activity.isFinishing)
        assertEquals(1, tabs)
    }
}
