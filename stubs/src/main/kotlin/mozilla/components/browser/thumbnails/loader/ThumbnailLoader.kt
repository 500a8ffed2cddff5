// Stand-in for Mozilla Android Components browser-thumbnails, written from the app's calls.
package mozilla.components.browser.thumbnails.loader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mozilla.components.browser.thumbnails.storage.ThumbnailStorage
import mozilla.components.concept.base.images.ImageLoadRequest
import mozilla.components.concept.base.images.ImageLoader
import java.util.WeakHashMap

/** Loads tab thumbnails from [storage] into views; a later load into a view replaces the earlier one. */
class ThumbnailLoader(private val storage: ThumbnailStorage) : ImageLoader {
    private val jobs = WeakHashMap<ImageView, Job>()

    override fun load(view: ImageView, request: ImageLoadRequest, placeholder: Drawable?, error: Drawable?) {
        synchronized(jobs) { jobs.remove(view) }?.cancel()
        view.setImageDrawable(placeholder)
        val job = CoroutineScope(Dispatchers.Main).launch {
            val bitmap = storage.loadThumbnail(request).await()
            if (bitmap != null) view.setImageBitmap(bitmap) else view.setImageDrawable(error)
        }
        synchronized(jobs) { jobs[view] = job }
    }
}
