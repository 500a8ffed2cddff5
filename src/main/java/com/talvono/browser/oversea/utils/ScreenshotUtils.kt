/*
 * Captures a WebView into a PNG in the app's external "Screenshot" directory and returns that
 * file, or null when the view has no size, no bitmap fits in memory or the save fails. Work runs
 * on the IO dispatcher and switches to Main for every view call: measuring, drawing and relayout.
 * A long capture first lays the view out at its unconstrained content size, and every exit after
 * that calls requestLayout to schedule a fresh layout pass.
 */
package com.talvono.browser.oversea.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.webkit.WebView
import app.prefs2.BitmapFileSaver
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ScreenshotUtils {

    suspend fun captureWebView(webView: WebView, isLong: Boolean): File? = withContext(Dispatchers.IO) {
        captureNormalWebView(webView, isLong)
    }

    private suspend fun captureNormalWebView(webView: WebView, isLong: Boolean): File? = withContext(Dispatchers.IO) {
        val prefix = if (isLong) "screenshot_long_" else "screenshot_normal_"
        // The name is the prefix plus the current time in milliseconds, so captures taken in
        // different milliseconds do not overwrite each other.
        val file = File(webView.context.getExternalFilesDir("Screenshot"), prefix + System.currentTimeMillis() + ".png")

        if (isLong) {
            // Lay the page out at its full content size so the whole page gets drawn
            withContext(Dispatchers.Main) {
                webView.rootView.scrollTo(0, 0)
                // UNSPECIFIED specs let the WebView report its full content size rather than its
                // on-screen bounds.
                webView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)
            }
        }

        // For a normal capture these are the sizes from the last layout pass, so the image matches
        // what is on screen.
        val width = webView.measuredWidth
        val height = webView.measuredHeight

        // A zero size would make createBitmap throw, so this returns early.
        if (width == 0 || height == 0) {
            if (isLong) withContext(Dispatchers.Main) { webView.requestLayout() }
            return@withContext null
        }

        // Fall back to cheaper bitmap configs when memory runs short
        @Suppress("DEPRECATION")
        var bitmap: Bitmap? = try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            null
        }
        if (bitmap == null) {
            bitmap = try {
                // ARGB_4444 uses 2 bytes per pixel against 4. For example, a 1080x5000 page needs
                // 21.6 MB at ARGB_8888 and 10.8 MB here. RGB_565 also uses 2 bytes and keeps colour.
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
            } catch (e: OutOfMemoryError) {
                null
            }
        }
        if (bitmap == null) {
            bitmap = try {
                Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            } catch (e: OutOfMemoryError) {
                null
            }
        }
        if (bitmap == null) {
            if (isLong) withContext(Dispatchers.Main) { webView.requestLayout() }
            return@withContext null
        }

        val target: Bitmap = bitmap
        // The view is drawn on Main because view drawing belongs on the UI thread. The bitmap is
        // then saved back on IO.
        withContext(Dispatchers.Main) {
            val canvas = Canvas(target)
            canvas.drawBitmap(target, 0f, height.toFloat(), Paint())
            webView.draw(canvas)
        }

        val path = file.path
        val saved = BitmapFileSaver.saveBitmap(bitmap, path)
        if (isLong) {
            withContext(Dispatchers.Main) {
                webView.requestLayout()
            }
        }
        // The file is returned only when the saver reports success and the file exists and is
        // non-empty.
        return@withContext if (saved && file.exists() && file.length() > 0) {
            file
        } else {
            null
        }
    }
}
