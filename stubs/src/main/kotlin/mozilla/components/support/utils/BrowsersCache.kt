// Stand-in for Mozilla Android Components support-utils, written from the app's calls.
package mozilla.components.support.utils

import android.content.Context

/**
 * The installed browsers, looked up once and then kept.
 */
object BrowsersCache {
    private var cachedBrowsers: Browsers? = null

    @Synchronized
    fun all(context: Context): Browsers =
        cachedBrowsers ?: Browsers.all(context).also { cachedBrowsers = it }
}
