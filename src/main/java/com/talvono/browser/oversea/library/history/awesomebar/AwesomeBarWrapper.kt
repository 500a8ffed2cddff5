/*
 * A vertical RecyclerView that shows search suggestions through a ConcatAdapter whose only child
 * is a history suggestion adapter. Input text is passed to each stored provider in turn, with
 * fetching done on the IO dispatcher. Only results from a CombinedHistorySuggestionProvider reach
 * the adapter, applied on the main thread together with the keyword. Edit and stop callbacks are
 * held in nullable fields set through their setters.
 */
package com.talvono.browser.oversea.library.history.awesomebar

import adapter.HistoryStorageSuggestionAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import mozilla.components.concept.awesomebar.AwesomeBar
import mozilla.components.feature.awesomebar.provider.CombinedHistorySuggestionProvider
import provider.SuggestionProvider

class AwesomeBarWrapper(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs, 0) {
    private val providers = arrayListOf<SuggestionProvider>()

    private val historyStorageSuggestionAdapter by lazy { HistoryStorageSuggestionAdapter() }

    /**
     * Lazy, so it is built when init first reads it. ConcatAdapter lets further section adapters
     * follow the history rows.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(historyStorageSuggestionAdapter)
    }

    private var editSuggestionListener: ((String) -> Unit)? = null
    private var stopListener: (() -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = concatAdapter
    }

    fun setOnEditSuggestionListener(listener: (String) -> Unit) {
        this.editSuggestionListener = listener
    }

    fun setOnStopListener(listener: (() -> Unit)) {
        this.stopListener = listener
    }

    // Queries each provider in turn on the IO dispatcher, then hands history results to the adapter on the main thread.
    private suspend fun onInputChanged(text: String) = coroutineScope {
        // Providers run one after another, so a slow provider delays every later one.
        providers.forEach { provider ->
            var suggestions: List<AwesomeBar.Suggestion>? = null
            withContext(Dispatchers.IO) {
                suggestions = provider.fetchSuggestions(text)
            }
            withContext(Dispatchers.Main) {
                if (provider is CombinedHistorySuggestionProvider) {
                    // The keyword is set before updateSuggestions, so it matches the text that
                    // produced these suggestions.
                    historyStorageSuggestionAdapter.keyword = text
                    historyStorageSuggestionAdapter.updateSuggestions(suggestions)
                }
            }
        }
    }
}
