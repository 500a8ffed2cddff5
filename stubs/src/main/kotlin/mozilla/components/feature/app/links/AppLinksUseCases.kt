// Stand-in for Mozilla Android Components feature-app-links, written from the app's calls.
package mozilla.components.feature.app.links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import mozilla.components.support.utils.Browsers
import java.net.URISyntaxException

/** Where a link can go outside the browser: an app, a fallback page, the app store. */
data class AppLinkRedirect(
    val appIntent: Intent?,
    val fallbackUrl: String?,
    val marketplaceIntent: Intent?,
) {
    fun hasExternalApp() = appIntent != null
    fun hasFallback() = fallbackUrl != null
    fun hasMarketplaceIntent() = marketplaceIntent != null
    fun isRedirect() = hasExternalApp() || hasFallback() || hasMarketplaceIntent()
}

/**
 * Finds apps (not browsers, not this app) that open a link, and opens them. [launchInApp] tells
 * whether links should go to apps without asking.
 */
class AppLinksUseCases(
    private val context: Context,
    private val launchInApp: () -> Boolean = { false },
) {
    /** Finds where [url] can go outside the browser. */
    inner class GetAppLinkRedirect internal constructor() {
        operator fun invoke(url: String): AppLinkRedirect {
            val uri = Uri.parse(url)
            val intent: Intent = when (uri.scheme?.lowercase()) {
                "intent" -> try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    return AppLinkRedirect(null, null, null)
                }
                "http", "https" -> Intent(Intent.ACTION_VIEW, uri)
                "about", "data", "file", "javascript", "blob", "content", null -> return AppLinkRedirect(null, null, null)
                else -> Intent(Intent.ACTION_VIEW, uri)
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE).selector = null
            val fallback = intent.getStringExtra(EXTRA_BROWSER_FALLBACK_URL)?.takeIf { it.startsWith("http") }
            val appIntent = intent.takeIf { hasNonBrowserHandler(it, uri.scheme) }
                ?.apply { flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK }
            val market = if (appIntent == null) {
                intent.`package`?.let { pkg ->
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            } else {
                null
            }
            return AppLinkRedirect(appIntent, fallback, market)
        }

        private fun hasNonBrowserHandler(intent: Intent, scheme: String?): Boolean {
            val packageManager = context.packageManager
            val handlers = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .map { it.activityInfo.packageName }
                .filter { it != context.packageName }
            if (handlers.isEmpty()) return false
            if (scheme != "http" && scheme != "https") return true
            val browsers = Browsers(context, Browsers.SAMPLE_BROWSER_URI).installedBrowsers.map { it.packageName }.toSet()
            return handlers.any { it !in browsers }
        }
    }

    /** Opens [appIntent]; calls [failedToLaunchAction] when no app takes it. */
    inner class OpenAppLinkRedirect internal constructor() {
        operator fun invoke(appIntent: Intent?, launchInNewTask: Boolean = true, failedToLaunchAction: (fallbackUrl: String?) -> Unit = {}) {
            val intent = appIntent ?: return
            if (launchInNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                failedToLaunchAction(intent.getStringExtra(EXTRA_BROWSER_FALLBACK_URL))
            } catch (e: SecurityException) {
                failedToLaunchAction(intent.getStringExtra(EXTRA_BROWSER_FALLBACK_URL))
            }
        }
    }

    /** Whether links should go to apps without asking. */
    fun shouldLaunchInApp(): Boolean = launchInApp()

    val appLinkRedirect: GetAppLinkRedirect by lazy { GetAppLinkRedirect() }
    val openAppLink: OpenAppLinkRedirect by lazy { OpenAppLinkRedirect() }

    companion object {
        const val EXTRA_BROWSER_FALLBACK_URL = "browser_fallback_url"
    }
}
