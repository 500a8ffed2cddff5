/*
 * Captures the view's drawing cache with the overlay hidden, crops it to cropRect or to cropFrame,
 * optionally scales it to outputSize, and writes it to the file on the IO dispatcher. Returns
 * false for a null file or a missing cache, and otherwise reports whether the file exists.
 */
package com.talvono.browser.oversea.view.crop

import android.graphics.Bitmap
import android.graphics.RectF
import app.prefs2.BitmapFileSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun CropImageView.cropAndSave(file: File?, cropRect: RectF?, scale: Boolean): Boolean {
    if (file == null) return false
    // The overlay is hidden so that the captured cache leaves it out.
    this.drawOverlay = false

    withContext(Dispatchers.Main) {
        this@cropAndSave.invalidate()
    }

    isDrawingCacheEnabled = true
    val bitmap = this.drawingCache
    this.drawOverlay = true

    withContext(Dispatchers.Main) {
        this@cropAndSave.invalidate()
    }
    if (bitmap != null) {
        // Insets the crop by one pixel. With left 10 and width 100, the crop starts at x 11 and is
        // 99 wide.
        val rect = cropRect ?: cropFrame!!
        val cropBitmap = Bitmap.createBitmap(bitmap,
            rect.left.toInt() + 1,
            rect.top.toInt() + 1,
            rect.width().toInt() - 1,
            rect.height().toInt() - 1,
         null,
        false)
        if (scale) {
            val cropOutputSize = this.outputSize
            val finalCropBitmap = Bitmap.createScaledBitmap(cropBitmap, cropOutputSize.x.toInt(), cropOutputSize.y.toInt(), false)
            // Deletes any old file first, so the final exists() check reflects this save.
            if (file.exists()) file.delete()
            withContext(Dispatchers.IO) {
                BitmapFileSaver.saveBitmap(finalCropBitmap, file.absolutePath)
            }
        } else {
            if (file.exists()) file.delete()
            withContext(Dispatchers.IO) {
                BitmapFileSaver.saveBitmap(cropBitmap, file.absolutePath)
            }
        }
        return file.exists()
    } else {
        return false
    }
}
