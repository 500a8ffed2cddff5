package com.talvono.browser.oversea.utils

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A capture of the page is a PNG of the page's size, and saving puts it into the pictures album. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotSaveTest {

    @Test
    fun captureIsAPngThatGoesToTheAlbum() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val webView = WebView(activity)
        webView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        webView.layout(0, 0, 200, 300)

        // The page is drawn on the main thread, so the main looper turns until the capture ends.
        val capture = CoroutineScope(Dispatchers.Main).async { ScreenshotUtils.captureWebView(webView, false) }
        while (!capture.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val file = capture.await()!!
        val bytes = file.readBytes()
        val png = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(200, png.width)
        assertEquals(300, png.height)
        assertTrue(bytes.copyOfRange(1, 4).contentEquals("PNG".toByteArray()))

        val uri = activity.insertPng2Album(file, "shot.png") as Uri
        val row = shadowOf(activity.contentResolver).insertStatements.single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals("shot.png", row.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("image/png", row.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
    }
}
