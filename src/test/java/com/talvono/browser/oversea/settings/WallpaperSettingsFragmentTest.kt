package com.talvono.browser.oversea.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs2.WallpaperHelper
import app.settings.prefs.WallpaperAdapter
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Home settings' wallpaper strip opens the wallpaper screen; what it applies shows on home and stays. */
@RunWith(RobolectricTestRunner::class)
class WallpaperSettingsFragmentTest {

    private lateinit var activity: HomeActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun strip(view: View): RecyclerView? = when {
        view is RecyclerView && view.adapter is WallpaperAdapter -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { strip(view.getChildAt(it)) }
        else -> null
    }

    /** Home settings, then a tap on the strip's wallpaper [index]: the wallpaper screen opens on it. */
    private fun openWallpaperScreen(index: Int): WallpaperSettingsFragment {
        activity.navHost.navController.navigate(R.id.action_global_homeSettingsFragment)
        idle()
        val list = strip(activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
        return activity.navHost.childFragmentManager.primaryNavigationFragment as WallpaperSettingsFragment
    }

    @Before
    fun startHome() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).apply()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
    }

    @Test
    fun pickedWallpaperShowsOnHomeAfterARestart() {
        val wallpapers = WallpaperHelper.getWallpapers(activity)
        val sky = wallpapers.indexOfFirst { !it.isDefault && it.isFree }
        val screen = openWallpaperScreen(sky)

        screen.requireView().findViewById<View>(R.id.confirm_layout).performClick()
        waitFor { activity.navHost.navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.navHost.navController.currentDestination?.id)

        activity.finish()
        val restarted = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertEquals(wallpapers[sky], WallpaperHelper.currentWallpaper(restarted))
        val home = restarted.navHost.childFragmentManager.primaryNavigationFragment as HomeFragment
        val wallpaper = home.requireView().findViewById<ImageView>(R.id.wallpaper)
        waitFor { wallpaper.drawable != null }
        assertNotNull(wallpaper.drawable)
    }

    @Test
    fun lockedWallpaperStaysLockedWithoutAReward() {
        val locked = WallpaperHelper.getWallpapers(activity).indexOfFirst { !it.isFree }
        val screen = openWallpaperScreen(locked)
        val text = screen.requireView().findViewById<TextView>(R.id.text)
        assertEquals(activity.getString(R.string.wallpaper_ad_unlock), text.text.toString())

        screen.requireView().findViewById<View>(R.id.confirm_layout).performClick()
        idle()

        assertEquals(activity.getString(R.string.hint_request_error), ShadowToast.getTextOfLatestToast())
        assertNotEquals(WallpaperHelper.getWallpapers(activity)[locked].id, WallpaperHelper.currentWallpaper(activity)?.id)
        assertEquals(activity.getString(R.string.wallpaper_ad_unlock), text.text.toString())
    }
}
