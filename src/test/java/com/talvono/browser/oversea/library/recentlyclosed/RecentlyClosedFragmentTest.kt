package com.talvono.browser.oversea.library.recentlyclosed

import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.LibrarySiteItemView
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A closed tab shows under recently closed, reached from the history list; a tap opens it again, its close button deletes it. */
@RunWith(RobolectricTestRunner::class)
class RecentlyClosedFragmentTest {
    /** Closes a tab of [url] and opens recently closed from the history list: the tab's row. */
    private fun closedTabRow(url: String): Pair<HomeActivity, LibrarySiteItemView> {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        // The app reads the preferences it opened first in this JVM, which may be an earlier test's.
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabsUseCases = activity.components.useCases.tabsUseCases
        tabsUseCases.removeTab(tabsUseCases.addTab(url))

        activity.navHost.navController.navigate(R.id.action_global_historyFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<View>(R.id.recently_closed_nav_empty).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(R.id.recently_closed_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return activity to list.getChildAt(0).findViewById(R.id.history_layout)
    }

    @Test
    fun aClosedTabShowsUnderRecentlyClosedAndReopens() {
        val (activity, row) = closedTabRow("https://closed.test/")
        assertEquals("https://closed.test/", row.urlView.text.toString())

        row.performClick()
        val state = activity.components.core.store.state
        assertEquals("https://closed.test/", state.selectedTab?.content?.url)
        assertTrue(state.closedTabs.isEmpty())
    }

    @Test
    fun aClosedTabIsDeletedWithItsRowsCloseButton() {
        val (activity, row) = closedTabRow("https://deleted.test/")

        assertTrue(row.overflowView.isVisible)
        row.overflowView.performClick()
        assertTrue(activity.components.core.store.state.closedTabs.none { it.url == "https://deleted.test/" })
    }
}
