package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.os.Looper
import androidx.preference.Preference
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings screen lists its entries, their summaries read from the stored settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class SettingsFragmentTest {
    @Test
    fun entriesShowSummariesFromTheStoredSettings() {
        RuntimeEnvironment.getApplication().settings().apply {
            deleteBrowsingDataOnQuit = true
            closeTabsAfterOneWeek = true
            desktopMode = true
            openingScreenHomepage = true
        }
        val activity = Robolectric.buildActivity(HomeActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        val fragment = SettingsFragment().apply { arguments = Bundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fun entry(key: Int) = fragment.findPreference<Preference>(activity.getString(key))!!
        assertEquals(activity.getString(R.string.delete_browsing_data_quit_on), entry(R.string.pref_key_delete_browsing_data_on_quit_preference).summary)
        assertEquals(activity.getString(R.string.close_tabs_after_one_week_summary), entry(R.string.pref_key_tabs).summary)
        assertEquals(activity.getString(R.string.preferences_browser_mode_desktop), entry(R.string.pref_key_desktop_mode).summary)
        assertEquals(activity.getString(R.string.opening_screen_homepage_summary), entry(R.string.pref_key_home).summary)
        assertEquals("About Browser Lite", entry(R.string.pref_key_about).title)
    }
}
