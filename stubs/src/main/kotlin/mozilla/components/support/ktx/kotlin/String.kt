// Stand-in for Mozilla Android Components support-ktx, written from the app's calls.
package mozilla.components.support.ktx.kotlin

import android.net.Uri
import android.util.Patterns
import java.util.Locale

private val schemePattern = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:")
private val commonPrefixes = listOf("www.", "mobile.", "m.")

/** Whether this looks like a web address (with or without a scheme). */
fun String.isUrl(): Boolean {
    val text = trim()
    if (text.isEmpty() || text.contains(' ')) return false
    if (schemePattern.containsMatchIn(text)) {
        val uri = Uri.parse(text)
        return when (uri.scheme?.lowercase(Locale.ROOT)) {
            "http", "https" -> !uri.host.isNullOrEmpty()
            "about", "data", "file", "javascript", "content", "view-source" -> true
            else -> false
        }
    }
    return Patterns.WEB_URL.matcher(text).matches() || text.startsWith("localhost")
}

/** This address with "https://" in front when it has no scheme. */
fun String.toNormalizedUrl(): String {
    val text = trim()
    return if (schemePattern.containsMatchIn(text)) text else "https://$text"
}

/** Whether this is a phone number link. */
fun String.isPhone(): Boolean = startsWith("tel:")

/** Whether this is an e-mail link. */
fun String.isEmail(): Boolean = startsWith("mailto:")

/** Whether this is a map location link. */
fun String.isGeoLocation(): Boolean = startsWith("geo:")

/** The url's host without "www.", "m." or "mobile." in front. */
fun String.stripCommonSubdomains(): String {
    val prefix = commonPrefixes.firstOrNull { startsWith(it) } ?: return this
    return removePrefix(prefix)
}

/**
 * The part of this url that best names the site: its host without common prefixes, else the
 * url itself.
 */
fun String.getRepresentativeSnippet(): String {
    val uri = Uri.parse(this)
    val host = uri.host
    return if (!host.isNullOrEmpty()) host.stripCommonSubdomains() else this
}
