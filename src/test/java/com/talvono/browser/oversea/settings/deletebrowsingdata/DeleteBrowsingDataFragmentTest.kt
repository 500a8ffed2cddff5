package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.talvono.browser.oversea.HomeActivity
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.settings.SettingsTestApplication
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import mozilla.components.concept.storage.PageVisit
import mozilla.components.concept.storage.VisitType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Deleting from the delete screen, after the confirmation, empties the open tabs and the history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class DeleteBrowsingDataFragmentTest {

    @Test
    fun deletingEmptiesTabsAndHistory() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        val core = activity.components.core
        runBlocking {
            core.store.dispatch(TabListAction.AddTabAction(createTab("https://a.test/"))).join()
            core.placesStorage.recordVisit("https://a.test/", PageVisit(VisitType.LINK))
        }
        val fragment = DeleteBrowsingDataFragment().apply { arguments = bundleOf("source" to 0) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.requireView().findViewById<View>(R.id.delete_data).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        val deadline = System.currentTimeMillis() + 5000
        while (runBlocking { core.placesStorage.getVisited() }.isNotEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(core.store.state.tabs.isEmpty())
        assertEquals(emptyList<String>(), runBlocking { core.placesStorage.getVisited() })
    }
}
