package app.util2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import mozilla.components.browser.icons.BrowserIcons
import mozilla.components.browser.icons.IconRequest

/**
 * Shows a site's icon in an image view, with a placeholder until it is loaded.
 */
object IconLoader {
    @JvmStatic
    fun load(icons: BrowserIcons, view: ImageView, url: String, placeholder: Drawable?) =
        loadIntoView(icons, view, url, placeholder)

    @JvmStatic
    fun loadIntoView(icons: BrowserIcons, view: ImageView, url: String, placeholder: Drawable?) =
        icons.loadIntoView(view, IconRequest(url), placeholder)
}
