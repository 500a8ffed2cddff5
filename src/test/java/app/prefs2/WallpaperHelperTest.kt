package app.prefs2

import android.os.Looper
import com.talvono.browser.oversea.ext.appPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The wallpaper in use is the one whose id is stored; a chosen wallpaper's image is fetched before it is applied. */
@RunWith(RobolectricTestRunner::class)
class WallpaperHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theChosenWallpaperIsFetchedAndThenInUse() {
        assertNull(WallpaperHelper.currentWallpaper(context))
        val sky = WallpaperHelper.getWallpapers(context).first { !it.isDefault && it.isFree }

        var fetched = false
        WallpaperHelper.applyWallpaper(context, sky, null, { fetched = true }, null)
        val deadline = System.currentTimeMillis() + 10_000
        while (!fetched && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(fetched)

        context.appPreferences.currentWallpaperId = sky.id
        assertEquals(sky, WallpaperHelper.currentWallpaper(context))
    }

    @Test
    fun aLockedWallpaperIsFreeOnceUnlockedByAnAd() {
        val locked = WallpaperHelper.getWallpapers(context).first { !it.isFree }

        context.appPreferences.adFreeWallpaperIds = locked.id

        assertTrue(WallpaperHelper.getWallpapers(context).first { it.id == locked.id }.isFree)
    }
}
