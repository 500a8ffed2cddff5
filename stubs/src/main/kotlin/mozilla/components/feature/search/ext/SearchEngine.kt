// Stand-in for Mozilla Android Components feature-search, written from the app's calls.
package mozilla.components.feature.search.ext

import android.graphics.Bitmap
import android.net.Uri
import mozilla.components.browser.state.search.SearchEngine
import java.util.UUID

private const val SEARCH_TERMS = "{searchTerms}"

/** The url that searches [searchTerms] with this engine. */
fun SearchEngine.buildSearchUrl(searchTerms: String): String =
    resultUrls.first().replace(SEARCH_TERMS, Uri.encode(searchTerms))

/** The url that asks this engine for suggestions for [searchTerms], if it has one. */
fun SearchEngine.buildSuggestionsURL(searchTerms: String): String? =
    suggestUrl?.replace(SEARCH_TERMS, Uri.encode(searchTerms))

/** Whether this engine can give suggestions. */
val SearchEngine.canProvideSearchSuggestions: Boolean
    get() = suggestUrl != null

/**
 * Makes a custom search engine; [url] and [suggestUrl] hold "{searchTerms}" where the query goes.
 */
fun createSearchEngine(
    name: String,
    url: String,
    icon: Bitmap,
    suggestUrl: String? = null,
    id: String = UUID.randomUUID().toString(),
): SearchEngine = SearchEngine(
    id = id,
    name = name,
    icon = icon,
    type = SearchEngine.Type.CUSTOM,
    resultUrls = listOf(url),
    suggestUrl = suggestUrl,
)
