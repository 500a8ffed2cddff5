package com.talvono.browser.oversea.shortcut

import android.content.pm.ShortcutManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.homeAfterConsent
import com.talvono.browser.oversea.IntentReceiverActivity
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** "Add to home screen" in the browser's menu: its dialog pins the page to the launcher. */
@RunWith(RobolectricTestRunner::class)
class CreateShortcutFragmentTest {
    private val url = "http://127.0.0.1:9/page.html"

    /** Loads [url] with [title] in the browser and taps the menu's "Add to home screen". */
    private fun openDialog(title: String): Pair<HomeActivity, DialogFragment> {
        val activity = homeAfterConsent()
        activity.openToBrowserAndLoad(url, true, BrowserDirection.FromGlobal)
        shadowOf(Looper.getMainLooper()).idle()
        val store = activity.components.core.store
        store.dispatch(ContentAction.UpdateTitleAction(store.state.selectedTab!!.id, title))

        activity.findViewById<android.view.View>(R.id.menu_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = ShadowDialog.getLatestDialog().findViewById<ViewPager>(R.id.view_pager)
        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val page = pager.getChildAt(1) as RecyclerView
        page.measure(0, 0)
        page.layout(0, 0, 1000, 1000)
        (0 until page.childCount).map { page.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text).text == activity.getString(R.string.browser_menu_add_to_homescreen2) }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.navHost.childFragmentManager.fragments.filterIsInstance<CreateShortcutFragment>().single()
        return activity to dialog
    }

    @Test
    fun addPinsAShortcutThatOpensThePageInTheApp() {
        val (activity, dialog) = openDialog("Local page")

        dialog.requireView().findViewById<TextView>(R.id.add_button).performClick()
        val manager = activity.getSystemService(ShortcutManager::class.java)
        repeat(100) {
            if (manager.pinnedShortcuts.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        val shortcut = manager.pinnedShortcuts.single()
        assertEquals("Local page", shortcut.shortLabel)
        assertEquals(url, shortcut.intent!!.dataString)
        val receiver = activity.packageManager.resolveActivity(shortcut.intent!!, 0)!!.activityInfo
        assertEquals(IntentReceiverActivity::class.java.name, receiver.name)
    }

    @Test
    fun aBlankNameLeavesAddDisabled() {
        val (_, dialog) = openDialog("")

        assertEquals("", dialog.requireView().findViewById<EditText>(R.id.shortcut_text).text.toString())
        assertFalse(dialog.requireView().findViewById<TextView>(R.id.add_button).isEnabled)
    }
}
