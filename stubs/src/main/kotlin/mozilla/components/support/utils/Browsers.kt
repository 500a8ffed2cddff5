// Stand-in for Mozilla Android Components support-utils, written from the app's calls.
package mozilla.components.support.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri

/**
 * The browsers installed, found by who can open [uri], and which of them is the default one.
 */
class Browsers(context: Context, uri: Uri) {
    private val packageName = context.packageName

    /** The activity that opens [uri] without asking, if any browser is set as default. */
    val defaultBrowser: ActivityInfo?

    /** Every activity that can open [uri]. */
    val installedBrowsers: List<ActivityInfo>

    /** Whether this app is the default browser. */
    val isDefaultBrowser: Boolean
        get() = defaultBrowser?.packageName == packageName

    init {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        val resolved = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
        // With no default, Android resolves to its chooser, which is not a browser.
        defaultBrowser = resolved?.takeIf { info -> info.packageName != "android" && info.name != CHOOSER }
        installedBrowsers = packageManager.queryIntentActivities(intent, 0).map { it.activityInfo }
    }

    companion object {
        private const val CHOOSER = "com.android.internal.app.ResolverActivity"

        /** A web address every browser can open, to find browsers by. */
        @JvmField
        val SAMPLE_BROWSER_URI: Uri = Uri.parse("http://www.example.com/")

        /** The browsers for [SAMPLE_BROWSER_URI]. */
        fun all(context: Context): Browsers = Browsers(context, SAMPLE_BROWSER_URI)
    }
}
