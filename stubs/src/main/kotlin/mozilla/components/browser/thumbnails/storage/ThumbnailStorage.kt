// Stand-in for Mozilla Android Components browser-thumbnails, written from the app's calls.
package mozilla.components.browser.thumbnails.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mozilla.components.concept.base.images.ImageLoadRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Tab thumbnails kept as image files in the app's cache. */
class ThumbnailStorage(context: Context) {
    private val dir = File(context.cacheDir, "mozac_browser_thumbnails")
    private val scope = CoroutineScope(Dispatchers.IO)

    /** Keeps [bitmap] as the image of [request]'s id. */
    fun saveThumbnail(request: ImageLoadRequest, bitmap: Bitmap): Job = scope.launch {
        dir.mkdirs()
        try {
            FileOutputStream(file(request.id)).use { bitmap.compress(Bitmap.CompressFormat.WEBP, QUALITY, it) }
        } catch (e: IOException) {
            file(request.id).delete()
        }
    }

    /** The image of [request]'s id, scaled down near its size; null when there is none. */
    fun loadThumbnail(request: ImageLoadRequest): Deferred<Bitmap?> = scope.async {
        val file = file(request.id)
        if (!file.exists()) return@async null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        val largest = maxOf(bounds.outWidth, bounds.outHeight)
        while (request.size > 0 && largest / (sample * 2) >= request.size) sample *= 2
        BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    fun deleteThumbnail(id: String): Job = scope.launch { file(id).delete() }

    fun clearThumbnails(): Job = scope.launch { dir.deleteRecursively() }

    private fun file(id: String) = File(dir, id.replace(Regex("[^A-Za-z0-9._-]"), "_"))

    private companion object {
        const val QUALITY = 90
    }
}
