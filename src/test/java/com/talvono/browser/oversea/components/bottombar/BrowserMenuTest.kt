package com.talvono.browser.oversea.components.bottombar

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.homeAfterConsent
import com.talvono.browser.oversea.ext.components
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The browser's menu on a loaded page. */
@RunWith(RobolectricTestRunner::class)
class BrowserMenuTest {

    private fun menuOnPage(url: String): HomeActivity {
        val activity = homeAfterConsent()
        activity.openToBrowserAndLoad(url, true, BrowserDirection.FromGlobal)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.menu_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun settingsOpensTheSettingsScreenAndClosesTheMenu() {
        val activity = menuOnPage("http://127.0.0.1:9/page.html")
        val menu = ShadowDialog.getLatestDialog()
        menu.findViewById<android.view.View>(R.id.settings_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.settingsFragment, activity.navHost.navController.currentDestination?.id)
        assertEquals(false, menu.isShowing)
    }

    /** "Add bookmark" stores the page as a bookmark. */
    @Test
    fun addBookmarkItemBookmarksThePage() {
        val url = "http://127.0.0.1:9/page.html"
        val activity = menuOnPage(url)
        val page = ShadowDialog.getLatestDialog().findViewById<ViewPager>(R.id.view_pager).getChildAt(0) as RecyclerView
        page.measure(0, 0)
        page.layout(0, 0, 1000, 1000)
        (0 until page.childCount).map { page.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text).text == activity.getString(R.string.browser_menu_add_bookmarks) }
            .performClick()

        val storage = activity.components.core.bookmarksStorage
        var found = 0
        repeat(100) {
            if (found == 0) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                found = runBlocking { storage.getBookmarksWithUrl(url) }.size
            }
        }
        assertEquals(1, found)
    }
}
