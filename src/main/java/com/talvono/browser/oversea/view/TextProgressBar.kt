/*
 * A ProgressBar that draws its text centred over the bar, in two colours split at the progress
 * point. The text is first drawn in the default colour on the view canvas. It is then drawn again
 * on an offscreen bitmap, where a SRC_IN rectangle in the progress colour recolours the part from
 * the left edge up to progress percent of the width, and that bitmap is drawn on top. Attributes
 * read once in init set the padding, text size and both colours. setProgress stores the value that
 * onDraw reads, and setText triggers a redraw.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.selverel.browser.lite.R

/**
 * 带进度文字的ProgressBar
 */
class TextProgressBar(context : Context, attributeSet: AttributeSet?) : ProgressBar(context, attributeSet, 0) {

    private val defaultTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 14F, Resources.getSystem().displayMetrics
    )

    private var mDefaultTextColor = ContextCompat.getColor(context, R.color.browser_download_task_text_progress_normal_text)
    private var mProgressTextColor =  ContextCompat.getColor(context, R.color.browser_download_task_text_progress_progress_text)
    private var text = ""
    private var padding = 0F
    private var mTextSize = 0F
    /**
     * A copy of the progress that setProgress keeps in step, because onDraw reads this field.
     */
    private var progress = super.getProgress()

    /**
     * Lazy, so textSize is read on first use in onDraw, after init has applied any attribute
     * value.
     */
    private val paint by lazy {
        Paint().also {
            it.isAntiAlias = true
            it.textSize = mTextSize
        }
    }

    private val textRect by lazy {
        Rect()
    }

    private val srcPorterDuffXfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    /**
     * Sized from width and height when first used in onDraw, then kept for the life of the view.
     */
    private val srcBitmap by lazy<Bitmap> {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    private val srcCanvas by lazy {
        Canvas()
    }

    private val srcRect by lazy {
        Rect()
    }

    init {
        mTextSize = defaultTextSize

        if (attributeSet != null) {
            // Indices 0 to 3 follow the attribute order in R.styleable.TextProgressBar.
            context.obtainStyledAttributes(attributeSet, R.styleable.TextProgressBar).run {
                padding = getDimension(
                    1,
                    padding
                )
                mTextSize = getDimension(
                    3,
                    mTextSize
                )
                mDefaultTextColor = getColor(
                    0,
                    mDefaultTextColor
                )
                mProgressTextColor = getColor(
                    2,
                    mProgressTextColor
                )
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        srcBitmap.eraseColor(Color.TRANSPARENT)
        srcCanvas.setBitmap(srcBitmap)

        paint.getTextBounds(text, 0, text.length, textRect)

        // Centres the text bounds in the view. With a width of 200 and a textRect centerX of 30,
        // textX is 70. Because bounds are measured from the baseline, textY moves the baseline so
        // the glyphs sit centred.
        val textX = (width / 2 - textRect.centerX())
        val textY = (height / 2 - textRect.centerY())

        paint.color = mDefaultTextColor

        canvas.drawText(text, textX.toFloat(), textY.toFloat(), paint)

        // 在离屏图层上用进度颜色覆盖已完成部分的文字
        srcCanvas.drawText(text, textX.toFloat(), textY.toFloat(), paint)

        // SRC_IN paints only where text pixels already exist on srcBitmap, so just the glyphs
        // inside the rectangle change colour.
        paint.xfermode = srcPorterDuffXfermode
        paint.color = mProgressTextColor

        // Progress is treated as a percentage. With a width of 300 and progress 40, right is 120,
        // while left and top stay 0.
        srcRect.right = width * progress / 100
        srcRect.bottom = height

        srcCanvas.drawRect(srcRect, paint)

        canvas.drawBitmap(srcBitmap, 0f, 0f, null)

        // Resets the paint so the next frame starts with plain default-colour drawing.
        paint.xfermode = null
        paint.color = mDefaultTextColor

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // In AT_MOST mode the size that super measured is kept; otherwise the size from the spec
        // is used.
        val width = if (widthMode == MeasureSpec.AT_MOST) measuredWidth else widthSize
        val height = if (heightMode == MeasureSpec.AT_MOST) measuredHeight else heightSize

        // Adds the padding above and below the bar: a height of 40 with padding 8 gives 56.
        setMeasuredDimension(width, padding.toInt() * 2 + height)
    }

    override fun setProgress(progress: Int) {
        this.progress = progress
        super.setProgress(progress)
    }

    fun setText(text: String) {
        this.text = text
        // postInvalidate lets setText be called from threads other than the UI thread.
        postInvalidate()
    }

}
