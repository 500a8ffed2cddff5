package com.talvono.browser.oversea.settings

import android.os.Looper
import com.talvono.browser.oversea.HomeActivity
import androidx.preference.SwitchPreferenceCompat
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.settings
import androidx.preference.PreferenceManager
import com.talvono.browser.oversea.components.Core
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The screens the settings entries open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class SettingsScreensTest {
    private val activity = Robolectric.buildActivity(HomeActivity::class.java)
        .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()

    @Test
    fun aTabsSwitchPersistsInSettings() {
        val fragment = TabsSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertFalse(activity.settings().closeTabsAfterOneWeek)

        fragment.findPreference<SwitchPreferenceCompat>(activity.getString(R.string.pref_key_close_tabs_after_one_week))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.settings().closeTabsAfterOneWeek)
    }

    @Test
    fun choosingDarkTurnsTheOtherThemesOff() {
        activity.settings().setFollowSystemNight(true)
        val fragment = CustomizationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.findPreference<RadioButtonPreference>(activity.getString(R.string.pref_key_dark_theme))!!.performClick()

        val settings = activity.settings()
        assertEquals(listOf(false, true, false), listOf(settings.shouldUseLightTheme, settings.shouldUseDarkTheme, settings.isFollowSystemNight))
    }

    @Test
    fun theStoredFontSizeReachesTheEngineOnTheNextStart() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putInt(activity.getString(R.string.pref_key_text_size), 150).commit()
        assertEquals(1.5f, Core(activity).engine.settings.fontSizeFactor)
    }
}
