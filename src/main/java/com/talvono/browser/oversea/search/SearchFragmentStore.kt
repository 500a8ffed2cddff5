package com.talvono.browser.oversea.search

import app.utils.CommonUtils
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.SearchState
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/**
 * The search dialog's store: what is typed and which suggestions to show.
 */
class SearchFragmentStore(initialState: SearchFragmentState) :
    Store<SearchFragmentState, SearchFragmentAction>(initialState, ::searchStateReducer)

/**
 * Where the engine used for the search comes from: one the dialog was opened with or the one chosen
 * in the browser store, or none yet.
 */
sealed class SearchEngineState {
    abstract val searchEngine: SearchEngine?

    data class Selected(override val searchEngine: SearchEngine) : SearchEngineState()

    object None : SearchEngineState() {
        override val searchEngine: SearchEngine? = null
    }
}

/**
 * The search dialog's state. [query] is the text in the field; it starts as the page's [url].
 */
data class SearchFragmentState(
    val query: String,
    val url: String,
    val searchTerms: String,
    val searchEngineSource: SearchEngineState,
    val searchSuggestions: SearchState?,
    val showSearchSuggestions: Boolean,
    val showSearchShortcuts: Boolean,
    val showSearchTermHistory: Boolean,
    val showSearchSuggestionsHint: Boolean,
    val showHistorySuggestions: Boolean,
    val showClipboardSuggestions: Boolean,
    val showSyncedTabsSuggestions: Boolean,
    val showBookmarkSuggestions: Boolean,
    val showTabSuggestions: Boolean,
    val showSearchEngineList: Boolean,
    val showRecentVisits: Boolean,
    val showVoiceSearch: Boolean,
    val showSearchShortcutsSetting: Boolean,
    val tabId: String?,
    val pastedText: String?,
    val clipboardHasText: Boolean,
    val forceRefresh: Boolean = false,
) : State

/**
 * What changes the search dialog's state.
 */
sealed class SearchFragmentAction : Action {
    /** The browser store's search engines changed: the chosen one becomes the dialog's engine. */
    data class SuggestionAction(val search: SearchState) : SearchFragmentAction()

    /** Whether the clipboard holds text not offered before. */
    data class ClipboardAction(val hasText: Boolean) : SearchFragmentAction()

    /** The user typed. */
    data class UpdateQuery(val query: String) : SearchFragmentAction()
}

private fun searchStateReducer(state: SearchFragmentState, action: SearchFragmentAction): SearchFragmentState =
    when (action) {
        is SearchFragmentAction.SuggestionAction -> state.copy(
            searchSuggestions = action.search,
            searchEngineSource = CommonUtils.findSearchEngine(action.search)
                ?.let { SearchEngineState.Selected(it) } ?: state.searchEngineSource,
        )
        is SearchFragmentAction.ClipboardAction -> state.copy(clipboardHasText = action.hasText)
        is SearchFragmentAction.UpdateQuery -> state.copy(query = action.query)
    }
