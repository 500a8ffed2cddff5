package com.talvono.browser.oversea.tabstray

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.browser.BrowserFragment
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.home.HomeFragment
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.normalTabs
import mozilla.components.browser.state.selector.privateTabs
import mozilla.components.browser.state.state.createTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * The tray as home's tab counter opens it (consent given): it lists the tabs of the page shown,
 * closing one offers undo, closing all from its menu goes home with a count of zero.
 */
@RunWith(RobolectricTestRunner::class)
class TabsTrayFragmentTest {
    private lateinit var controller: ActivityController<HomeActivity>
    private lateinit var activity: HomeActivity

    @Before
    fun home() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit { putBoolean("check_info_state", true) }
        // Started with an intent of its own, as the system starts it: a mode change recreates it with that intent.
        controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)).setup()
        activity = controller.get()
        idle()
        val store = activity.components.core.store
        listOf("https://a.example/", "https://b.example/", "https://c.example/").forEachIndexed { i, url ->
            store.dispatch(TabListAction.AddTabAction(createTab(url, title = "Page $i", id = "t$i")))
        }
        store.dispatch(TabListAction.AddTabAction(createTab("https://p.example/", private = true, id = "p")))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openTray(): TabsTrayFragment {
        activity.findViewById<View>(R.id.tab_counter).performClick()
        idle()
        return activity.navHost.childFragmentManager.fragments.filterIsInstance<TabsTrayFragment>().single()
    }

    private fun page(tray: TabsTrayFragment, position: Int) =
        ((tray.tabsTrayBinding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView as RecyclerView)
            .also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }

    @Test
    fun listsTheTabsOfEachPageAndClosingOneOffersUndo() {
        val tray = openTray()
        val normal = page(tray, 0)
        assertEquals(3, normal.childCount)
        assertEquals("Page 1", normal.getChildAt(1).findViewById<TextView>(R.id.mozac_browser_tabstray_title).text.toString())
        assertEquals("https://b.example/", normal.getChildAt(1).findViewById<TextView>(R.id.tv).text.toString())
        tray.tabsTrayBinding.tabLayout.getTabAt(1)!!.select()
        idle()
        assertEquals(1, page(tray, 1).childCount)

        normal.getChildAt(1).findViewById<View>(R.id.mozac_browser_tabstray_close).performClick()
        idle()
        assertEquals(listOf("t0", "t2"), activity.components.core.store.state.normalTabs.map { it.id })
        tray.requireView().findViewById<View>(R.id.snackbar_btn).performClick()
        idle()
        assertEquals(listOf("t0", "t1", "t2"), activity.components.core.store.state.normalTabs.map { it.id })
    }

    @Test
    fun closeAllTabsGoesHomeWithACountOfZero() {
        val tray = openTray()
        tray.tabsTrayBinding.menuButton.performClick()
        idle()
        val windows = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        windows.firstNotNullOf { find(it, activity.getString(R.string.tabstray_close_all_tabs)) }.performClick()
        idle()

        assertTrue(activity.navHost.childFragmentManager.primaryNavigationFragment is HomeFragment)
        assertEquals(0, activity.components.core.store.state.normalTabs.size)
        assertEquals(1, activity.components.core.store.state.tabs.size)
        assertEquals("0", activity.findViewById<TextView>(R.id.counter_text).text.toString())
    }

    @Test
    fun aNewPrivateTabSwitchesToPrivateMode() {
        val tray = openTray()
        tray.tabsTrayBinding.tabLayout.getTabAt(1)!!.select()
        idle()
        tray.requireView().findViewById<View>(R.id.new_tab_button).performClick()
        idle()

        val recreated = controller.get()
        assertTrue(recreated.isPrivateTheme())
        assertTrue(recreated.navHost.childFragmentManager.primaryNavigationFragment is BrowserFragment)
        assertEquals("2", recreated.findViewById<TextView>(R.id.counter_text).text.toString())
    }

    @Test
    fun closingTheLastPrivateTabGoesHomeAndItsUndoShowsItInTheBrowser() {
        val tray = openTray()
        tray.tabsTrayBinding.tabLayout.getTabAt(1)!!.select()
        idle()
        page(tray, 1).getChildAt(0).findViewById<View>(R.id.mozac_browser_tabstray_close).performClick()
        idle()
        assertTrue(activity.navHost.childFragmentManager.primaryNavigationFragment is HomeFragment)
        assertEquals(0, activity.components.core.store.state.privateTabs.size)

        activity.findViewById<View>(R.id.snackbar_btn).performClick()
        idle()
        assertEquals(listOf("p"), activity.components.core.store.state.privateTabs.map { it.id })
        assertTrue(activity.navHost.childFragmentManager.primaryNavigationFragment is BrowserFragment)
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
