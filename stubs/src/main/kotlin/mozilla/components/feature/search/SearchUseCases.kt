// Stand-in for Mozilla Android Components feature-search, written from the app's calls.
package mozilla.components.feature.search

import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.SearchAction
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.search.ext.buildSearchUrl
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.feature.tabs.TabsUseCases

/** Searching: in the current tab or a new one, and choosing or adding engines. */
class SearchUseCases(
    store: BrowserStore,
    tabsUseCases: TabsUseCases,
    sessionUseCases: SessionUseCases,
) {
    /** Searches [searchTerms] with [searchEngine] (the default one when null). */
    interface SearchUseCase {
        operator fun invoke(searchTerms: String, searchEngine: SearchEngine? = null, parentSessionId: String? = null)
    }

    /** Searches in the tab [sessionId] (the selected one), or in a new tab when there is none. */
    class DefaultSearchUseCase internal constructor(
        private val store: BrowserStore,
        private val tabsUseCases: TabsUseCases,
        private val sessionUseCases: SessionUseCases,
    ) : SearchUseCase {
        override fun invoke(searchTerms: String, searchEngine: SearchEngine?, parentSessionId: String?) {
            invoke(searchTerms, store.state.selectedTabId, searchEngine)
        }

        operator fun invoke(searchTerms: String, sessionId: String?, searchEngine: SearchEngine? = null) {
            val engine = searchEngine ?: store.state.search.selectedOrDefaultSearchEngine ?: return
            val url = engine.buildSearchUrl(searchTerms)
            val tab = sessionId?.let { store.state.findTabOrCustomTab(it) }
            val id = if (tab == null) {
                tabsUseCases.addTab(url, source = SessionState.Source.Internal.UserEntered, searchTerms = searchTerms)
            } else {
                sessionUseCases.loadUrl(url, tab.id)
                tab.id
            }
            store.dispatch(ContentAction.UpdateSearchTermsAction(id, searchTerms))
        }
    }

    /** Searches in a new tab (private when [isPrivate]). */
    class NewTabSearchUseCase internal constructor(
        private val store: BrowserStore,
        private val tabsUseCases: TabsUseCases,
        private val isPrivate: Boolean,
    ) : SearchUseCase {
        override fun invoke(searchTerms: String, searchEngine: SearchEngine?, parentSessionId: String?) {
            val engine = searchEngine ?: store.state.search.selectedOrDefaultSearchEngine ?: return
            val id = tabsUseCases.addTab(
                engine.buildSearchUrl(searchTerms),
                parentId = parentSessionId,
                source = SessionState.Source.Internal.UserEntered,
                searchTerms = searchTerms,
                private = isPrivate,
            )
            store.dispatch(ContentAction.UpdateSearchTermsAction(id, searchTerms))
        }
    }

    /** Makes [searchEngine] the one used by default. */
    class SelectSearchEngineUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(searchEngine: SearchEngine) {
            store.dispatch(SearchAction.SelectSearchEngineAction(searchEngine.id, searchEngine.name))
        }
    }

    /** Adds (or replaces) a custom engine. */
    class AddNewSearchEngineUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(searchEngine: SearchEngine) {
            store.dispatch(SearchAction.UpdateCustomSearchEngineAction(searchEngine))
        }
    }

    /** Removes a custom engine. */
    class RemoveExistingSearchEngineUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(searchEngine: SearchEngine) {
            store.dispatch(SearchAction.RemoveCustomSearchEngineAction(searchEngine.id))
        }
    }

    val defaultSearch: DefaultSearchUseCase by lazy { DefaultSearchUseCase(store, tabsUseCases, sessionUseCases) }
    val newTabSearch: NewTabSearchUseCase by lazy { NewTabSearchUseCase(store, tabsUseCases, false) }
    val newPrivateTabSearch: NewTabSearchUseCase by lazy { NewTabSearchUseCase(store, tabsUseCases, true) }
    val selectSearchEngine: SelectSearchEngineUseCase by lazy { SelectSearchEngineUseCase(store) }
    val addSearchEngine: AddNewSearchEngineUseCase by lazy { AddNewSearchEngineUseCase(store) }
    val removeSearchEngine: RemoveExistingSearchEngineUseCase by lazy { RemoveExistingSearchEngineUseCase(store) }
}
