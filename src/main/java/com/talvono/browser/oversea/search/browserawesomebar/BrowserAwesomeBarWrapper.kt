/*
 * A RecyclerView that shows bookmark, search-action and search-suggestion results as one vertical
 * list built from three adapters in a ConcatAdapter. Callers fill providers and then call
 * onInputChanged on each text change. Each call cancels the previous query job, asks the providers
 * one after another, and sends each result to the adapter picked by the provider's type.
 */
package com.talvono.browser.oversea.search.browserawesomebar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.concept.awesomebar.AwesomeBar
import mozilla.components.feature.awesomebar.provider.BookmarksStorageSuggestionProvider
import mozilla.components.feature.awesomebar.provider.SearchActionProvider
import mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider
import app.search.suggestion.BookmarkSuggestionAdapter
import app.search.suggestion.SearchSuggestionAdapter

class BrowserAwesomeBarWrapper(context: Context, attrs: AttributeSet?): RecyclerView(context, attrs) {

    /**
     * The order of this list sets the order in which adapters refresh, not the order on screen.
     * Results from providers of any other type are fetched but dropped.
     */
    val providers = arrayListOf<AwesomeBar.SuggestionProvider>()

    var onEditSuggestionListener: ((String) -> Unit)? = null

    var onStopListener: (() -> Unit)? = null

    private var queryJob: Job? = null

    private val bookmarksStorageSuggestionAdapter by lazy {
        BookmarkSuggestionAdapter()
    }

    private val searchActionAdapter by lazy {
        SearchSuggestionAdapter(true)
    }

    private val searchSuggestionAdapter by lazy {
        SearchSuggestionAdapter(false)
    }

    /**
     * Rows always appear as bookmarks first, then search actions, then suggestions, whatever the
     * provider order.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(bookmarksStorageSuggestionAdapter, searchActionAdapter, searchSuggestionAdapter)
    }

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = concatAdapter
    }

    // Queries every provider off the main thread, then shows its results in the matching adapter
    fun onInputChanged(text: String) {
        // Cancelling stops a slower query for older text from overwriting rows for newer text.
        // Cancellation takes effect at the withContext suspension points.
        queryJob?.cancel()
        queryJob = CoroutineScope(Dispatchers.Main).launch {
            providers.forEach { provider ->
                val suggestions: List<AwesomeBar.Suggestion> = withContext(Dispatchers.IO) {
                    provider.onInputChanged(text)
                }
                withContext(Dispatchers.Main) {
                    if (provider is BookmarksStorageSuggestionProvider) {
                        bookmarksStorageSuggestionAdapter.query = text
                        // At most three bookmark rows are shown. For example, five matches give
                        // three rows.
                        bookmarksStorageSuggestionAdapter.setItems(suggestions.take(3))
                    } else if (provider is SearchActionProvider) {
                        searchActionAdapter.query = text
                        searchActionAdapter.setItems(suggestions)
                    } else if (provider is SearchSuggestionProvider) {
                        searchSuggestionAdapter.query = text
                        searchSuggestionAdapter.setItems(suggestions)
                    }
                }
            }
        }
    }
}
