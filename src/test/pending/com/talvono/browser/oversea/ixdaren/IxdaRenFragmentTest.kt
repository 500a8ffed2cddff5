package com.talvono.browser.oversea.ixdaren

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.normalTabs
import mozilla.components.browser.state.state.createTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tray itself, shown over the app's activity: it lists the store's normal tabs, and its new
 * tab button adds one. Enable with IxdaRenFragment (see app/sources/tabstray.txt); it ran with a
 * bare FragmentActivity host and an Application whose onCreate did nothing, the browser step left
 * out. Drop the App class once BrowserApplication.onCreate runs under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IxdaRenFragmentTest.App::class)
class IxdaRenFragmentTest {
    class App : BrowserApplication() { override fun onCreate() {} }

    @Test
    fun listsTheNormalTabsAndAddsANewTab() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val store = activity.components.core.store
        listOf("https://a.example/", "https://b.example/", "https://c.example/").forEach {
            store.dispatch(TabListAction.AddTabAction(createTab(it)))
        }
        val tray = IxdaRenFragment()
        tray.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val page = (tray.ixdaRenBinding.pager.getChildAt(0) as RecyclerView).getChildAt(0) as RecyclerView
        assertEquals(3, page.childCount)
        tray.requireView().findViewById<View>(R.id.new_tab_button).performClick()
        assertEquals(4, store.state.normalTabs.size)
    }
}
