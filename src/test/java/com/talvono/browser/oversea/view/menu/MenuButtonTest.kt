package com.talvono.browser.oversea.view.menu

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.support.AppUtilsKt
import app.utils.CommonUtils
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.AppViewModel
import com.talvono.browser.oversea.BrowserApplication
import mozilla.components.browser.menu.BrowserMenuBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import services.AppAnalyticsHolder

@RunWith(RobolectricTestRunner::class)
class MenuButtonTest {

    /** Nine items make two pages; a tap on an item runs it and closes the dialog. */
    @Test
    fun tapOnMenuItemRunsItAndClosesTheDialog() {
        AppAnalyticsHolder.analytics = AppUtilsKt()
        CommonUtils.appViewModel = AppViewModel(BrowserApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.NormalTheme)
        val tapped = mutableListOf<Int>()
        val items = (0 until 9).map { i -> BrowserOnlyMenuItem("item $i", R.drawable.ind_normal, false) { tapped.add(i) } }
        val button = MenuButton(activity, null)
        activity.setContentView(button)
        button.menuBuilder = BrowserMenuBuilder(items)

        button.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val pager = dialog.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(2, pager.adapter!!.count)

        val page = pager.getChildAt(0) as RecyclerView
        page.measure(0, 0)
        page.layout(0, 0, 1000, 1000)
        val row = page.getChildAt(1)
        assertEquals("item 1", row.findViewById<TextView>(R.id.text).text)
        row.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1), tapped)
        assertFalse(dialog.isShowing)
    }
}
