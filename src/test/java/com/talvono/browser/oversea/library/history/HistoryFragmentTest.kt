package com.talvono.browser.oversea.library.history

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.LibrarySiteItemView
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** History as a user meets it in HomeActivity: pages visited in tabs, listed, opened, deleted, searched. */
@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    private lateinit var activity: HomeActivity

    @Before
    fun start() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        // The app reads the preferences it opened first in this JVM, which may be an earlier test's.
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The places database stays open across tests in one JVM.
        runBlocking { activity.components.core.placesStorage.deleteEverything() }
        settle { true }
    }

    /** A page loads in a tab's engine session, which reports the visit and the page's title. */
    private fun visit(url: String, title: String) {
        val session = activity.components.core.engine.createSession() as SystemEngineSession
        session.loadUrl(url)
        val webView = session.webView
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, url, false)
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, title)
        Thread.sleep(5)
    }

    private fun settle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun open(destination: Int): Fragment {
        activity.navHost.navController.navigate(destination)
        settle { true }
        return activity.navHost.childFragmentManager.primaryNavigationFragment!!
    }

    private fun rows(list: RecyclerView, count: Int): List<LibrarySiteItemView> {
        settle { list.adapter?.itemCount == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<LibrarySiteItemView>(R.id.history_layout) }
    }

    @Test
    fun visitedPagesListNewestFirstDeleteRemovesOneAndATapOpensIt() {
        visit("https://a.test/", "Page A")
        visit("https://b.test/", "Page B")
        visit("https://c.test/", "Page C")
        val list = open(R.id.action_global_historyFragment).requireView().findViewById<RecyclerView>(R.id.history_list)
        assertEquals(listOf("Page C", "Page B", "Page A"), rows(list, 3).map { it.titleView.text.toString() })

        rows(list, 3)[0].overflowView.performClick()
        val left = rows(list, 2)
        assertEquals(listOf("Page B", "Page A"), left.map { it.titleView.text.toString() })

        left[1].performClick()
        assertEquals("https://a.test/", activity.components.core.store.state.selectedTab?.content?.url)
    }

    @Test
    fun searchFindsAPageByAWordOfItsTitle() {
        visit("https://a.test/", "Apple pie recipes")
        visit("https://b.test/", "Weather tomorrow")
        open(R.id.action_global_historyFragment)
        activity.navHost.navController.navigate(R.id.action_historyFragment_to_historySearchDialogFragment)
        settle { true }
        val dialog = activity.navHost.childFragmentManager.fragments.last() as HistorySearchDialogFragment
        dialog.requireView().findViewById<EditText>(R.id.history_search_input).setText("recipes")
        val results = dialog.requireView().findViewById<RecyclerView>(R.id.history_search_results)
        settle { results.adapter?.itemCount == 1 }
        assertEquals(1, results.adapter?.itemCount)
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        results.layout(0, 0, 1080, 1920)
        assertEquals("https://a.test/", (results.getChildAt(0) as LibrarySiteItemView).urlView.text.toString())
    }

    @Test
    fun aPageVisitedTwiceIsOneGroupThatListsBothVisits() {
        visit("https://a.test/", "Page A")
        visit("https://b.test/", "Page B")
        visit("https://a.test/", "Page A")
        val list = open(R.id.action_global_historyFragment).requireView().findViewById<RecyclerView>(R.id.history_list)
        val group = rows(list, 2)[0]
        assertEquals("2 visits", group.urlView.text.toString())

        group.performClick()
        settle { true }
        val visits = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.history_list)
        assertEquals(listOf("https://a.test/", "https://a.test/"), rows(visits, 2).map { it.urlView.text.toString() })
    }
}
