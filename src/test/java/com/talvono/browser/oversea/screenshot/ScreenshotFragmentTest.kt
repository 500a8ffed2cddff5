package com.talvono.browser.oversea.screenshot

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.view.crop.CropImageView
import o5.ScreenshotArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The menu's capture opens the screenshot screen, which shows it, and save puts a PNG into the album. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotFragmentTest {

    // Images are decoded and saved in the background: waits until [done], a few seconds at most.
    private fun settle(done: () -> Boolean = { true }) {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
    }

    private fun saved(activity: HomeActivity) = { shadowOf(activity.contentResolver).insertStatements.isNotEmpty() }

    @Test
    fun captureShowsAndSaveWritesAPngToTheAlbum() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val capture = File(activity.cacheDir, "capture.png")
        capture.outputStream().use { Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.navHost.navController.navigate(ScreenshotArgs(capture.path, null))
        settle { activity.navHost.childFragmentManager.primaryNavigationFragment?.view?.findViewById<CropImageView>(R.id.crop_image_view)?.drawable != null }
        val screen = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertNotNull(screen.findViewById<CropImageView>(R.id.crop_image_view).drawable)

        screen.findViewById<View>(R.id.save_icon).performClick()
        settle(saved(activity))
        val row = shadowOf(activity.contentResolver).insertStatements.single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals("image/png", row.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }

    @Test
    fun theLongCaptureShowsOnItsTabAndSaveWritesItToTheAlbum() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val captures = listOf(300, 1500).map { height ->
            File(activity.cacheDir, "capture$height.png").apply {
                outputStream().use { Bitmap.createBitmap(200, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }

        activity.navHost.navController.navigate(ScreenshotArgs(captures[0].path, captures[1].path))
        settle()
        val screen = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        screen.findViewById<View>(R.id.long_capture).performClick()
        settle { screen.findViewById<SubsamplingScaleImageView>(R.id.subsampling_scale_image_view).hasImage() }
        assertTrue(screen.findViewById<SubsamplingScaleImageView>(R.id.subsampling_scale_image_view).hasImage())

        screen.findViewById<View>(R.id.save_icon).performClick()
        settle(saved(activity))
        val row = shadowOf(activity.contentResolver).insertStatements.single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertTrue(row.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("screenshot_long_"))
    }
}
