// Stand-in for Mozilla Android Components browser-icons, written from the app's calls.
package mozilla.components.browser.icons

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.LruCache
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.browser.icons.generator.IconGenerator
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.Request
import mozilla.components.concept.fetch.isSuccess
import java.io.IOException

/**
 * Site icons: from memory, else downloaded from the icons the page named (with [httpClient]),
 * else drawn by [generator] (the app's letter icons).
 */
class BrowserIcons(
    private val context: Context,
    private val httpClient: Client? = null,
    private val generator: IconGenerator,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val memory = LruCache<String, Icon>(MEMORY_ENTRIES)
    private val viewJobs = java.util.WeakHashMap<ImageView, Job>()

    /** Loads the icon for [request]. */
    fun loadIcon(request: IconRequest): Deferred<Icon> = scope.async { load(request) }

    /**
     * Shows the icon for [request] in [view], with [placeholder] until it is there; a later load
     * into the same view replaces this one.
     */
    fun loadIntoView(view: ImageView, request: IconRequest, placeholder: Drawable? = null, error: Drawable? = null): Job {
        synchronized(viewJobs) { viewJobs.remove(view) }?.cancel()
        memory.get(key(request))?.let {
            view.setImageBitmap(it.bitmap)
            return Job().also { job -> job.complete() }
        }
        view.setImageDrawable(placeholder)
        val job = CoroutineScope(Dispatchers.Main).launch {
            val icon = withContext(Dispatchers.IO) { load(request) }
            view.setImageBitmap(icon.bitmap)
        }
        synchronized(viewJobs) { viewJobs[view] = job }
        return job
    }

    private fun load(request: IconRequest): Icon {
        memory.get(key(request))?.let { return it.copy(source = Icon.Source.MEMORY) }
        val icon = download(request) ?: generator.generate(context, request)
        if (!request.isPrivate) memory.put(key(request), icon)
        return icon
    }

    private fun download(request: IconRequest): Icon? {
        val client = httpClient ?: return null
        request.resources.forEach { resource ->
            try {
                client.fetch(Request(resource.url, private = request.isPrivate)).use { response ->
                    if (!response.isSuccess) return@use
                    val bitmap = response.body.useStream { BitmapFactory.decodeStream(it) }
                    if (bitmap != null) return Icon(bitmap, source = Icon.Source.DOWNLOAD)
                }
            } catch (e: IOException) {
                // The next declared icon is tried.
            }
        }
        return null
    }

    private fun key(request: IconRequest) = request.url + "|" + request.size

    private companion object {
        const val MEMORY_ENTRIES = 100
    }
}
