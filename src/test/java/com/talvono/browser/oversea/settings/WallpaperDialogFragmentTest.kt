package com.talvono.browser.oversea.settings

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.prefs2.WallpaperHelper
import app.utils.CommonUtils
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The wallpaper dialog over home: the chosen wallpaper is fetched, applied to home and kept for the next start. */
@RunWith(RobolectricTestRunner::class)
class WallpaperDialogFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun chosenWallpaperShowsOnHomeAndStays() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).apply()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val dialog = WallpaperDialogFragment()
        dialog.show(activity.supportFragmentManager, "WallpaperDialogFragment")
        idle()

        val wallpapers = WallpaperHelper.getWallpapers(activity)
        val sky = wallpapers.indexOfFirst { !it.isDefault && it.isFree }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(sky)
        idle()
        list.findViewHolderForAdapterPosition(sky)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.confirmLayout).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (CommonUtils.appViewModel.wallpaper.value != wallpapers[sky] && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(wallpapers[sky], CommonUtils.appViewModel.wallpaper.value)

        activity.finish()
        val restarted = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertEquals(wallpapers[sky], WallpaperHelper.currentWallpaper(restarted))
    }
}
