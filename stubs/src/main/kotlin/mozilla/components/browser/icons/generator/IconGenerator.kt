// Stand-in for Mozilla Android Components browser-icons, written from the app's calls.
package mozilla.components.browser.icons.generator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import mozilla.components.browser.icons.Icon
import mozilla.components.browser.icons.IconRequest
import mozilla.components.support.ktx.kotlin.getRepresentativeCharacter
import kotlin.math.abs

/** Makes an icon when none can be loaded. */
interface IconGenerator {
    fun generate(context: Context, request: IconRequest): Icon
}

/** A rounded square in a colour picked from the url, with the site's first letter. */
class DefaultIconGenerator : IconGenerator {
    override fun generate(context: Context, request: IconRequest): Icon {
        val size = context.resources.getDimensionPixelSize(request.size.dimen).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val color = request.color ?: PALETTE[abs(request.url.getRepresentativeCharacter().hashCode()) % PALETTE.size]
        val radius = size / 8f
        canvas.drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), radius, radius, Paint().apply { this.color = color })
        val text = request.url.getRepresentativeCharacter()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = size / 2f
        }
        canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint)
        return Icon(bitmap, color, Icon.Source.GENERATOR)
    }

    private companion object {
        val PALETTE = intArrayOf(
            Color.rgb(0x00, 0x60, 0xDF), Color.rgb(0x05, 0x8B, 0x00), Color.rgb(0xD7, 0x26, 0x4C),
            Color.rgb(0x8F, 0x00, 0xA3), Color.rgb(0xB3, 0x5C, 0x00), Color.rgb(0x00, 0x82, 0x8A),
        )
    }
}
