// Stand-in for Mozilla Android Components browser-icons, written from the app's calls.
package mozilla.components.browser.icons

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

/** A request for the icon of [url]: in what [size], from which [resources] the page named. */
data class IconRequest(
    val url: String,
    val size: Size = Size.DEFAULT,
    val resources: List<Resource> = emptyList(),
    @ColorInt val color: Int? = null,
    val isPrivate: Boolean = false,
) {
    /** How big the icon is drawn; [dimen] is its dimension resource. */
    enum class Size(@DimenRes val dimen: Int) {
        DEFAULT(android.R.dimen.app_icon_size),
        LAUNCHER(android.R.dimen.app_icon_size),
    }

    /** An icon a page declares. */
    data class Resource(val url: String, val type: Type = Type.FAVICON) {
        enum class Type { FAVICON, APPLE_TOUCH_ICON, MANIFEST_ICON }
    }
}

/** An icon, and where it came from. */
data class Icon(
    val bitmap: Bitmap,
    @ColorInt val color: Int? = null,
    val source: Source,
    val maskable: Boolean = false,
) {
    enum class Source { GENERATOR, DOWNLOAD, INLINE, MEMORY, DISK }
}
