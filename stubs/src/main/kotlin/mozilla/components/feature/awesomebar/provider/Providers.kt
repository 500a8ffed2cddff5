// Stand-in for Mozilla Android Components feature-awesomebar, written from the app's calls.
package mozilla.components.feature.awesomebar.provider

import android.content.Context
import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.browser.icons.BrowserIcons
import mozilla.components.browser.icons.IconRequest
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.awesomebar.AwesomeBar
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.Request
import mozilla.components.concept.fetch.isSuccess
import mozilla.components.concept.storage.BookmarksStorage
import mozilla.components.concept.storage.HistoryStorage
import mozilla.components.feature.search.SearchUseCases
import mozilla.components.feature.search.ext.buildSuggestionsURL
import mozilla.components.feature.session.SessionUseCases
import org.json.JSONArray
import java.io.IOException
import java.util.UUID

/** Bookmarks whose url or title holds the text; a pick loads the bookmark. */
class BookmarksStorageSuggestionProvider(
    private val bookmarksStorage: BookmarksStorage,
    private val loadUrlUseCase: SessionUseCases.LoadUrlUseCase,
    private val icons: BrowserIcons? = null,
    private val indicatorIcon: Drawable? = null,
    private val engine: Engine? = null,
    private val limit: Int = 20,
) : AwesomeBar.SuggestionProvider {
    override val id: String = UUID.randomUUID().toString()

    override suspend fun onInputChanged(text: String): List<AwesomeBar.Suggestion> {
        if (text.isEmpty()) return emptyList()
        val bookmarks = bookmarksStorage.searchBookmarks(text, limit).filter { it.url != null }.distinctBy { it.url }
        bookmarks.firstOrNull()?.url?.let { engine?.speculativeConnect(it) }
        return bookmarks.map { node ->
            AwesomeBar.Suggestion(
                provider = this,
                id = node.guid,
                title = node.title,
                description = node.url,
                editSuggestion = node.url,
                icon = icons?.loadIcon(IconRequest(node.url!!))?.await()?.bitmap,
                indicatorIcon = indicatorIcon,
                flags = setOf(AwesomeBar.Suggestion.Flag.BOOKMARK),
                onSuggestionClicked = { loadUrlUseCase(node.url!!) },
            )
        }
    }
}

/** Visited pages whose url or title holds the text; a pick loads the page. */
class CombinedHistorySuggestionProvider(
    private val historyStorage: HistoryStorage,
    private val loadUrlUseCase: SessionUseCases.LoadUrlUseCase,
    private val icons: BrowserIcons? = null,
    private val engine: Engine? = null,
    private val maxNumberOfSuggestions: Int = 5,
) : AwesomeBar.SuggestionProvider {
    override val id: String = UUID.randomUUID().toString()

    override suspend fun onInputChanged(text: String): List<AwesomeBar.Suggestion> {
        if (text.isEmpty()) return emptyList()
        val results = withContext(Dispatchers.IO) { historyStorage.getSuggestions(text, maxNumberOfSuggestions) }
        results.firstOrNull()?.let { engine?.speculativeConnect(it.url) }
        return results.map { result ->
            AwesomeBar.Suggestion(
                provider = this,
                id = result.id,
                title = result.title,
                description = result.url,
                editSuggestion = result.url,
                icon = icons?.loadIcon(IconRequest(result.url))?.await()?.bitmap,
                flags = setOf(AwesomeBar.Suggestion.Flag.HISTORY),
                onSuggestionClicked = { loadUrlUseCase(result.url) },
                score = result.score,
            )
        }
    }
}

/** One suggestion: search the text with the default engine. */
class SearchActionProvider(
    private val store: BrowserStore,
    private val searchUseCase: SearchUseCases.SearchUseCase,
    private val icon: android.graphics.Bitmap? = null,
    private val showDescription: Boolean = true,
) : AwesomeBar.SuggestionProvider {
    override val id: String = UUID.randomUUID().toString()

    override suspend fun onInputChanged(text: String): List<AwesomeBar.Suggestion> {
        if (text.isBlank()) return emptyList()
        val engine = store.state.search.selectedOrDefaultSearchEngine ?: return emptyList()
        return listOf(
            AwesomeBar.Suggestion(
                provider = this,
                id = text,
                title = text,
                description = if (showDescription) engine.name else null,
                icon = icon ?: engine.icon,
                onSuggestionClicked = { searchUseCase(text, engine) },
            ),
        )
    }
}

/**
 * What the default engine suggests for the text (fetched from its suggestion url with
 * [fetchClient]); a pick searches it. Nothing is fetched in [private] mode.
 */
class SearchSuggestionProvider(
    private val context: Context,
    private val store: BrowserStore,
    private val searchUseCase: SearchUseCases.SearchUseCase,
    private val fetchClient: Client,
    private val limit: Int = 15,
    private val engine: Engine? = null,
    private val private: Boolean = false,
) : AwesomeBar.SuggestionProvider {
    override val id: String = UUID.randomUUID().toString()

    override suspend fun onInputChanged(text: String): List<AwesomeBar.Suggestion> {
        if (text.isBlank() || private) return emptyList()
        val searchEngine = store.state.search.selectedOrDefaultSearchEngine ?: return emptyList()
        val url = searchEngine.buildSuggestionsURL(text) ?: return emptyList()
        val terms = withContext(Dispatchers.IO) { fetch(url) }
        return terms.take(limit).mapIndexed { index, term ->
            AwesomeBar.Suggestion(
                provider = this,
                id = term,
                title = term,
                editSuggestion = term,
                icon = searchEngine.icon,
                onSuggestionClicked = {
                    engine?.speculativeConnect(url)
                    searchUseCase(term, searchEngine)
                },
                score = Int.MAX_VALUE - index,
            )
        }
    }

    /** The terms of an OpenSearch suggestion answer: ["query", ["term", ...], ...]. */
    private fun fetch(url: String): List<String> = try {
        fetchClient.fetch(Request(url, private = private)).use { response ->
            if (!response.isSuccess) return emptyList()
            val array = JSONArray(response.body.string()).optJSONArray(1) ?: return emptyList()
            (0 until array.length()).map { array.getString(it) }
        }
    } catch (e: IOException) {
        emptyList()
    } catch (e: org.json.JSONException) {
        emptyList()
    }
}
