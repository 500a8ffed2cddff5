// Stand-in for Mozilla Android Components browser-tabstray, written from the app's calls.
package mozilla.components.browser.tabstray.thumbnail

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Shows a tab's thumbnail scaled to the view's width and anchored at the top. */
open class TabThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val image = drawable
        if (image != null && image.intrinsicWidth > 0) {
            val scale = (r - l).toFloat() / image.intrinsicWidth
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return changed
    }
}
