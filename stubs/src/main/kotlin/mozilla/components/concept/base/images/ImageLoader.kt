// Stand-in for Mozilla Android Components concept-base, written from the app's calls.
package mozilla.components.concept.base.images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.Px

/** A request for the stored image [id] (e.g. a tab's thumbnail), about [size] pixels large. */
data class ImageLoadRequest(val id: String, @Px val size: Int, val isPrivate: Boolean = false)

/** Loads stored images into views. */
interface ImageLoader {
    /** Shows the image for [request] in [view]: [placeholder] meanwhile, [error] when there is none. */
    fun load(view: ImageView, request: ImageLoadRequest, placeholder: Drawable? = null, error: Drawable? = null)
}
