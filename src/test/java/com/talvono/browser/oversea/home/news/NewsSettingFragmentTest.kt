package com.talvono.browser.oversea.home.news

import android.os.Looper
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import news.settings.NewsTabAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** The news channel settings, opened as the Settings row opens them, with the stand-in backend's channels. */
@RunWith(RobolectricTestRunner::class)
class NewsSettingFragmentTest {
    private lateinit var controller: ActivityController<HomeActivity>

    @Before
    fun start() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).apply()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A new HomeActivity (so a new view model) showing the channel settings once they are loaded. */
    private fun open(): RecyclerView {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.get().navHost.navController.navigate(R.id.action_global_newsSettingFragment)
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            val recycler = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            if (recycler?.adapter?.itemCount != 0 || System.currentTimeMillis() > until) return recycler
            Thread.sleep(20)
        }
    }

    private fun RecyclerView.rows() = (adapter as NewsTabAdapter).items.map { it.tabBean.title to it.selected }
    private fun RecyclerView.dragCallback() =
        ReflectionHelpers.getField<ItemTouchHelper.Callback>(getItemDecorationAt(0) as ItemTouchHelper, "mCallback")
    private fun RecyclerView.holder(position: Int) = findViewHolderForAdapterPosition(position)!!

    /** Channels unchosen and moved come back so after the screen and its activity are made anew. */
    @Test
    fun choiceAndOrderPersist() {
        val recycler = open()
        recycler.holder(1).itemView.performClick() // world
        recycler.dragCallback().onMove(recycler, recycler.holder(5), recycler.holder(1)) // sports up
        idle()
        controller.pause().stop().destroy()

        val expected = listOf("for you" to true, "sports" to true, "world" to false, "business" to true,
            "technology" to true, "science" to true, "entertainment" to true)
        assertEquals(expected, open().rows())
    }

    /** The pinned channel stays first and chosen: its row takes no touch, it can't be dragged, nothing is dropped on it. */
    @Test
    fun pinnedChannelStaysFirst() {
        val recycler = open()
        val before = recycler.rows()
        assertEquals("for you" to true, before[0])
        assertFalse(recycler.holder(0).itemView.isEnabled)
        assertEquals(0, recycler.dragCallback().getMovementFlags(recycler, recycler.holder(0)))
        assertFalse(recycler.dragCallback().onMove(recycler, recycler.holder(2), recycler.holder(0)))
        assertEquals(before, recycler.rows())
    }
}
