package com.talvono.browser.oversea.view.crop

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.selverel.browser.lite.R
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * Shows an image (fitted to the view) under a crop frame whose corners the user drags; the part of
 * the image inside the frame can be saved as a PNG.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** The image shown; [loadSource] decodes it off the main thread. */
    var sourceUri: Uri? = null

    /** Runs the image decoding. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Off while the view is drawn for saving, so the dimming and the frame stay out of the image. */
    var drawOverlay = true

    /** The crop frame in view coordinates; null until an image is shown. */
    var cropFrame: RectF? = null

    private val overlayPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.screenshot_crop_overlay) }
    private val framePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.screenshot_crop_frame)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private var dragCorner = -1

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** The frame's size in the image's own pixels. */
    val outputSize: PointF
        get() {
            val frame = cropFrame ?: RectF()
            val scale = imageBounds().width() / (drawable?.intrinsicWidth ?: 1)
            return PointF(frame.width() / scale, frame.height() / scale)
        }

    /** Decodes [sourceUri] (run it on [executor]) and shows it with a fresh crop frame. */
    fun loadSource() {
        val uri = sourceUri ?: return
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        post {
            setImageBitmap(bitmap)
            resetCropRect(50)
        }
    }

    /** Puts the frame back over the whole shown image, [margin] pixels inside its edges. */
    fun resetCropRect(margin: Int) {
        val bounds = imageBounds()
        cropFrame = RectF(bounds.left + margin, bounds.top + margin, bounds.right - margin, bounds.bottom - margin)
        invalidate()
    }

    /** Writes the framed part of the image to [file]; true when the file was written. */
    suspend fun saveCroppedImage(file: File): Boolean = cropAndSave(file, cropFrame, false)

    private fun imageBounds(): RectF {
        val d = drawable ?: return RectF(0f, 0f, width.toFloat(), height.toFloat())
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix.mapRect(rect)
        rect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        return rect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frame = cropFrame ?: return
        if (!drawOverlay) return
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, frame.top, overlayPaint)
        canvas.drawRect(0f, frame.bottom, w, h, overlayPaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, overlayPaint)
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, overlayPaint)
        canvas.drawRect(frame, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val frame = cropFrame ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 0 top left, 1 top right, 2 bottom left, 3 bottom right: the nearest corner moves.
                val left = abs(event.x - frame.left) < abs(event.x - frame.right)
                val top = abs(event.y - frame.top) < abs(event.y - frame.bottom)
                dragCorner = (if (top) 0 else 2) + (if (left) 0 else 1)
            }
            MotionEvent.ACTION_MOVE -> {
                // The frame stays inside the image and at least 100 pixels wide and high.
                val bounds = imageBounds()
                val x = event.x.coerceIn(bounds.left, bounds.right)
                val y = event.y.coerceIn(bounds.top, bounds.bottom)
                if (dragCorner % 2 == 0) frame.left = minOf(x, frame.right - 100) else frame.right = maxOf(x, frame.left + 100)
                if (dragCorner < 2) frame.top = minOf(y, frame.bottom - 100) else frame.bottom = maxOf(y, frame.top + 100)
                invalidate()
            }
        }
        return true
    }
}
