// Stand-in for Mozilla Android Components feature-pwa, written from the app's calls.
package mozilla.components.feature.pwa

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import mozilla.components.browser.icons.BrowserIcons
import mozilla.components.browser.icons.IconRequest
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.store.BrowserStore

/** Adds the selected page to the home screen as a shortcut that opens it in this app. */
class WebAppUseCases(
    private val applicationContext: Context,
    private val store: BrowserStore,
    private val icons: BrowserIcons? = null,
) {
    /** Whether the launcher takes pinned shortcuts. */
    fun isPinningSupported(): Boolean = ShortcutManagerCompat.isRequestPinShortcutSupported(applicationContext)

    /**
     * Asks the launcher to pin a shortcut to the selected tab's page, named [overrideShortcutName]
     * (the page title when null); false when there is no tab or the launcher does not take it.
     */
    suspend fun addToHomescreen(overrideShortcutName: String? = null): Boolean {
        val tab = store.state.selectedTab ?: return false
        if (!isPinningSupported()) return false
        val url = tab.content.url
        val name = overrideShortcutName?.takeIf { it.isNotBlank() } ?: tab.content.title.ifBlank { url }
        val bitmap = icons?.loadIcon(IconRequest(url, IconRequest.Size.LAUNCHER))?.await()?.bitmap
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(applicationContext.packageName)
        val shortcut = ShortcutInfoCompat.Builder(applicationContext, url)
            .setShortLabel(name)
            .setIntent(intent)
            .apply { if (bitmap != null) setIcon(IconCompat.createWithBitmap(bitmap)) else setIcon(IconCompat.createWithResource(applicationContext, android.R.drawable.sym_def_app_icon)) }
            .build()
        return ShortcutManagerCompat.requestPinShortcut(applicationContext, shortcut, null)
    }
}
