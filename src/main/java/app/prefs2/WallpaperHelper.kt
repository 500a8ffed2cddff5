package app.prefs2

import android.content.ContentResolver
import android.content.Context
import coil.imageLoader
import coil.request.ImageRequest
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.settings.WallpaperEntity

/**
 * The home wallpapers: the list to choose from, the one in use (its id is kept in
 * AppPreferences.currentWallpaperId) and the fetch of a wallpaper's image before it is applied.
 */
object WallpaperHelper {

    /** A wallpaper that is not free becomes free once its id is in adFreeWallpaperIds. */
    private const val LOCKED_WALLPAPER_ID = "night"

    /**
     * The wallpapers, the default first. The default shows its resource; the others load their
     * image url (here pictures packed in the app).
     */
    fun getWallpapers(context: Context): MutableList<WallpaperEntity> {
        val adFreeIds = context.appPreferences.adFreeWallpaperIds.split(",")
        return mutableListOf(
            WallpaperEntity("default", resId = R.drawable.wallpaper_default, isDefault = true, isFree = true),
            packed(context, "sky", R.drawable.wallpaper_sky, isFree = true),
            packed(context, LOCKED_WALLPAPER_ID, R.drawable.wallpaper_night, isFree = LOCKED_WALLPAPER_ID in adFreeIds),
        )
    }

    private fun packed(context: Context, id: String, resId: Int, isFree: Boolean): WallpaperEntity {
        val url = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + resId
        return WallpaperEntity(id, imageUrl = url, thumbnailUrl = url, isDefault = false, isFree = isFree)
    }

    /** The wallpaper in use, or null when none was chosen (or the chosen one is gone). */
    fun currentWallpaper(context: Context): WallpaperEntity? {
        val id = context.appPreferences.currentWallpaperId
        return getWallpapers(context).find { it.id == id }
    }

    /**
     * Fetches [wallpaper]'s image so home can show it: [onLoadStart] first, then [onLoadSuccess] or
     * [onLoadFail]. The default wallpaper has nothing to fetch and succeeds at once.
     */
    fun applyWallpaper(
        context: Context,
        wallpaper: WallpaperEntity,
        onLoadStart: (() -> Unit)?,
        onLoadSuccess: (() -> Unit)?,
        onLoadFail: (() -> Unit)?,
    ) {
        if (wallpaper.isDefault) {
            onLoadSuccess?.invoke()
            return
        }
        val request = ImageRequest.Builder(context)
            .data(wallpaper.imageUrl)
            .listener(
                onStart = { onLoadStart?.invoke() },
                onSuccess = { _, _ -> onLoadSuccess?.invoke() },
                onError = { _, _ -> onLoadFail?.invoke() },
            )
            .build()
        context.imageLoader.enqueue(request)
    }
}
