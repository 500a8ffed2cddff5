/*
 * Draws a square fallback icon for a page: a background color, a rounded rectangle and one
 * centered capital letter or digit taken from the URL. generate sizes the bitmap from the
 * request's dimension resource, draws the background, then the text, and wraps the bitmap in an
 * Icon. getTiledBackgroundColor is consulted only when the request carries no color, so the same
 * URL snippet maps to the same palette entry each time.
 */
package app.icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_DIP

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.selverel.browser.lite.R

import mozilla.components.browser.icons.Icon
import mozilla.components.browser.icons.IconRequest
import mozilla.components.browser.icons.generator.IconGenerator
import mozilla.components.support.ktx.kotlin.getRepresentativeSnippet

import kotlin.math.abs

class LetterIconGenerator(
    @DimenRes private val cornerRadiusRes: Int? = R.dimen.mozac_browser_icons_generator_default_corner_radius,
    @ColorRes private val textColorRes: Int = R.color.mozac_browser_icons_generator_default_text_color,
    @ArrayRes private val backgroundColorsRes: Int = R.array.mozac_browser_icons_photon_palette
) : IconGenerator {
    override fun generate(context: Context, request: IconRequest): Icon {
        val resources = context.resources
        // getDimension returns device pixels, so defaultSize is already in pixels and serves as
        // both the bitmap side and the background rectangle size.
        val defaultSize = resources.getDimension(request.size.dimen)
        val iconSize = defaultSize.toInt()
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val url = request.url

        val backgroundColor = request.color ?: getTiledBackgroundColor(context, url)

        // draw background
        val backgroundPaint = Paint().apply {
            color = backgroundColor
        }
        val backgroundRect = RectF(0f, 0f, defaultSize, defaultSize)

        val iconCornerRadius = cornerRadiusRes?.let {
            context.resources.getDimension(
                it
            )
        } ?: 0f

        canvas.drawRoundRect(
            backgroundRect,
            iconCornerRadius,
            iconCornerRadius,
            backgroundPaint
        )

        // draw text: first letter or digit of the URL snippet, "?" if there is none
        val textToDraw = url.getRepresentativeSnippet()
            .find { it.isLetterOrDigit() }
            ?.toString()
            ?.uppercase() ?: "?"


        // density-independent pixels to device pixels
        val textPaintSize = TypedValue.applyDimension(
            COMPLEX_UNIT_DIP,
            defaultSize * 0.125f,
            context.resources.displayMetrics
        )

        // textSize treats an eighth of the pixel size as dp and converts it again, so a 64 px icon
        // at density 2 gives 8 dp and then 16 px text.
        val textPaint = Paint().apply {
            color = ContextCompat.getColor(context, textColorRes)
            textAlign = Paint.Align.CENTER
            textSize = textPaintSize
            isAntiAlias = true
        }

        // ascent is negative and descent positive, so subtracting their mean centers the glyph box
        // vertically; with ascent -12 and descent 4 the baseline sits 4 px below the middle.
        canvas.drawText(
            textToDraw,
            canvas.width / 2f,
            (canvas.height / 2f - ((textPaint.ascent() + textPaint.descent()) / 2)),
            textPaint
        )

        // Only icons drawn with a zero corner radius, including when cornerRadiusRes is null, are
        // marked maskable.
        return Icon(
            bitmap,
            color = backgroundColor,
            source = Icon.Source.GENERATOR,
            maskable = iconCornerRadius == 0f
        )

    }

    /**
     * Pick a background color based  on the hash code of the given [String].
     *  根据给定的 [String] 的哈希码来选择背景颜色。
     */
    private fun getTiledBackgroundColor(context: Context, text: String): Int {
        val resources = context.resources
        val backgroundColors = resources.obtainTypedArray(backgroundColorsRes)
        // An empty URL takes the first palette entry; the 0 passed to getColor is returned if an
        // entry cannot be read as a color.
        val color = if (text.isEmpty()) {
            backgroundColors.getColor(0, 0)
        } else {
            // The remainder keeps the hash's sign, so abs turns it into a valid index: a hash of
            // -7 with 5 colors gives -2, then index 2.
            backgroundColors.getColor(abs(text.getRepresentativeSnippet().hashCode() % backgroundColors.length()), 0)
        }
        // The TypedArray is recycled only after the color has been read from it, so this must stay
        // after both getColor calls.
        backgroundColors.recycle()
        return color
    }
}
