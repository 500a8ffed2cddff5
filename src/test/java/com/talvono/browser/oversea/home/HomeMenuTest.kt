package com.talvono.browser.oversea.home

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.homeAfterConsent
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home menu: its items come from HomeMenu and a tap runs MenuItemHandler's action. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTest {

    @Test
    fun privateModeItemSwitchesToPrivateBrowsing() {
        val activity = homeAfterConsent()

        activity.findViewById<android.view.View>(R.id.menu_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = ShadowDialog.getLatestDialog().findViewById<ViewPager>(R.id.view_pager).getChildAt(0) as RecyclerView
        page.measure(0, 0)
        page.layout(0, 0, 1000, 1000)
        val item = (0 until page.childCount).map { page.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text).text == activity.getString(R.string.browser_menu_private_mode) }
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BrowsingMode.Private, activity.browsingModeManager.mode)
    }
}
