package com.talvono.browser.oversea.home

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.UserAgreementFragment
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.browser.brasazo.BrasaZo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home menu: its items come from HomeMenu and a tap runs MenuItemHandler's action. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTest {

    @Test
    fun privateModeItemSwitchesToPrivateBrowsing() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The consent is asked on the first start only.
        (activity.navHost.childFragmentManager.primaryNavigationFragment as? UserAgreementFragment)?.let { agreement ->
            val prompt = agreement.childFragmentManager.findFragmentByTag("UserAgreement") as DialogFragment
            prompt.requireDialog().findViewById<android.view.View>(R.id.agree).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        activity.findViewById<android.view.View>(R.id.menu_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = ShadowDialog.getLatestDialog().findViewById<ViewPager>(R.id.view_pager).getChildAt(0) as RecyclerView
        page.measure(0, 0)
        page.layout(0, 0, 1000, 1000)
        val item = (0 until page.childCount).map { page.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text).text == activity.getString(R.string.browser_menu_private_mode) }
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BrasaZo.Private, activity.brasaZoManager.mode)
    }
}
