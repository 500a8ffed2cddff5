package com.talvono.browser.oversea

import android.os.Bundle
import android.os.Looper
import androidx.preference.Preference
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.settings.SettingsFragment
import com.talvono.browser.oversea.settings.SettingsTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** "Check for updates" in settings asks the market stand-in (it lists version 2) and answers in HomeActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class UpdateCheckTest {

    private fun checkFromSettings(installedVersion: Int, until: (HomeActivity) -> Boolean): HomeActivity {
        AppBackendStandIn.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = installedVersion
        val activity = Robolectric.buildActivity(HomeActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        val fragment = SettingsFragment().apply { arguments = Bundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.findPreference<Preference>(activity.getString(R.string.pref_key_app_update))!!.performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (!until(activity) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialog() {
        val activity = checkFromSettings(1) { it.supportFragmentManager.findFragmentByTag("NewVersionUpdateDialog") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("NewVersionUpdateDialog"))
    }

    @Test
    fun noNewerVersionSaysItIsTheLatest() {
        checkFromSettings(2) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.updateself_no_new), ShadowToast.getTextOfLatestToast())
    }
}
