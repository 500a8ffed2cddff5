// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.search

import android.graphics.Bitmap

/**
 * A search engine. [resultUrls] hold the search url with "{searchTerms}" where the query goes;
 * [suggestUrl] likewise for suggestions.
 */
data class SearchEngine(
    val id: String,
    val name: String,
    val icon: Bitmap,
    val inputEncoding: String? = null,
    val type: Type,
    val resultUrls: List<String> = emptyList(),
    val suggestUrl: String? = null,
    val isGeneral: Boolean = false,
) {
    /** Where the engine came from. */
    enum class Type { BUNDLED, BUNDLED_ADDITIONAL, CUSTOM, APPLICATION }
}

/** The region the user is in, as far as it is known. */
data class RegionState(val home: String, val current: String) {
    companion object {
        val Default = RegionState("XX", "XX")
    }
}

/** A search the page or engine asks the app to run (e.g. from a search box of the engine). */
data class SearchRequest(val isPrivate: Boolean, val query: String)
