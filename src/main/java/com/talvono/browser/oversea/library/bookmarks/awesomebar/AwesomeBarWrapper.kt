/*
 * A vertical RecyclerView that lists search suggestions for typed text. Callers register
 * suggestion providers, and each call to onInputChanged cancels the previous query and asks every
 * provider in turn off the main thread. Results from bookmark storage go to one bookmark adapter,
 * which is wrapped in a ConcatAdapter.
 */
package com.talvono.browser.oversea.library.bookmarks.awesomebar

import app.search.suggestion.BookmarkSuggestionAdapter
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
import mozilla.components.feature.awesomebar.provider.BookmarksStorageSuggestionProvider
import mozilla.components.concept.awesomebar.AwesomeBar

class AwesomeBarWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    val providers = arrayListOf<AwesomeBar.SuggestionProvider>()
    /**
     * The lazy initializer reads bookmarksStorageSuggestionAdapter, which is itself lazy, so the
     * order of these two declarations does not matter.
     */
    private val concatAdapter by lazy { ConcatAdapter(bookmarksStorageSuggestionAdapter) }
    private val bookmarksStorageSuggestionAdapter: BookmarkSuggestionAdapter by lazy { BookmarkSuggestionAdapter() }

    private var editSuggestionListener: ((String) -> Unit)? = null
    private var stopListener: (() -> Unit)? = null
    /**
     * Holds the query for the latest text so that the next input can cancel it.
     */
    private var inputJob: Job? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = concatAdapter
    }

    /**
     * Providers are appended in call order and are queried in that order, and one added twice is
     * queried twice.
     */
    fun addProviders(vararg providers: AwesomeBar.SuggestionProvider) {
        this.providers.addAll(providers)
    }

    fun setOnEditSuggestionListener(listener: (String) -> Unit) {
        this.editSuggestionListener = listener
    }

    fun setOnStopListener(listener: () -> Unit) {
        this.stopListener = listener
    }

    // Queries each provider on the IO dispatcher, then shows bookmark results on the main thread.
    fun onInputChanged(text: String) {
        // The cancelled job stops at its next suspension point, so results for older text are not
        // written over newer ones.
        inputJob?.cancel()
        inputJob = CoroutineScope(Dispatchers.Main).launch {
            // Providers are queried one after another, so a slow provider delays every provider
            // after it.
            providers.forEach {
                val suggestions = withContext(Dispatchers.IO) {
                    it.onInputChanged(text)
                }
                withContext(Dispatchers.Main) {
                    // Only suggestions from a BookmarksStorageSuggestionProvider are shown. The
                    // query is set before setItems, so the adapter has the current text when it
                    // gets the new items.
                    if (it is BookmarksStorageSuggestionProvider) {
                        bookmarksStorageSuggestionAdapter.apply {
                            query = text
                        }.setItems(suggestions)
                    }
                }
            }
        }
    }
}
