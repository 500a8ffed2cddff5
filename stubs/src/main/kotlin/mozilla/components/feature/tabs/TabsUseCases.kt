// Stand-in for Mozilla Android Components feature-tabs, written from the app's calls.
package mozilla.components.feature.tabs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.browser.session.storage.SessionStorage
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.RestoreCompleteAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.action.UndoAction
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.state.recover.toRecoverableTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineSession.LoadUrlFlags
import java.util.UUID

/**
 * What can be done to the list of tabs: add, select, remove (with undo), restore the saved ones.
 */
class TabsUseCases(private val store: BrowserStore) {

    /** Selects a tab. */
    class SelectTabUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String) {
            store.dispatch(TabListAction.SelectTabAction(tabId))
        }
    }

    /** Removes a tab; [undo] can bring it back until the next removal. */
    class RemoveTabUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String, selectParentIfExists: Boolean = true) {
            val tab = store.state.findTab(tabId)
            if (tab != null) rememberForUndo(store, listOf(tab))
            store.dispatch(TabListAction.RemoveTabAction(tabId, selectParentIfExists))
        }
    }

    /** Removes several tabs at once. */
    class RemoveTabsUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(ids: List<String>) {
            rememberForUndo(store, store.state.tabs.filter { it.id in ids })
            store.dispatch(TabListAction.RemoveTabsAction(ids))
        }
    }

    /** Removes every tab; [recoverable] ones can be brought back by [undo]. */
    class RemoveAllTabsUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(recoverable: Boolean = true) {
            if (recoverable) rememberForUndo(store, store.state.tabs)
            store.dispatch(TabListAction.RemoveAllTabsAction(recoverable))
        }
    }

    /** Removes the normal (not private) tabs. */
    class RemoveNormalTabsUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke() {
            rememberForUndo(store, store.state.tabs.filter { !it.content.private })
            store.dispatch(TabListAction.RemoveAllNormalTabsAction)
        }
    }

    /** Removes the private tabs. */
    class RemovePrivateTabsUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke() {
            rememberForUndo(store, store.state.tabs.filter { it.content.private })
            store.dispatch(TabListAction.RemoveAllPrivateTabsAction)
        }
    }

    /** Brings back the tabs removed last. */
    class UndoTabRemovalUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke() {
            store.dispatch(UndoAction.RestoreRecoverableTabs)
        }
    }

    /**
     * Adds a tab for [url] and returns its id; it loads at once when [startLoading].
     */
    class AddNewTabUseCase internal constructor(private val store: BrowserStore) {
        @Suppress("LongParameterList")
        operator fun invoke(
            url: String = "about:blank",
            selectTab: Boolean = true,
            startLoading: Boolean = true,
            parentId: String? = null,
            flags: LoadUrlFlags = LoadUrlFlags.none(),
            contextId: String? = null,
            engineSession: EngineSession? = null,
            source: SessionState.Source = SessionState.Source.Internal.NewTab,
            searchTerms: String = "",
            private: Boolean = false,
            additionalHeaders: Map<String, String>? = null,
        ): String {
            val tab = createTab(
                url = url,
                private = private,
                parent = parentId?.let { store.state.findTab(it) },
                contextId = contextId,
                engineSession = engineSession,
                source = source,
                searchTerms = searchTerms,
            )
            store.dispatch(TabListAction.AddTabAction(tab, select = selectTab))
            if (startLoading) {
                store.dispatch(EngineAction.LoadUrlAction(tab.id, url, flags, additionalHeaders))
            }
            return tab.id
        }
    }

    /** Selects the tab showing [url], or adds one for it; returns the tab's id. */
    class SelectOrAddUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(url: String, private: Boolean = false, source: SessionState.Source = SessionState.Source.Internal.NewTab): String {
            val existing = store.state.tabs.firstOrNull { it.content.url == url && it.content.private == private }
            return if (existing != null) {
                store.dispatch(TabListAction.SelectTabAction(existing.id))
                existing.id
            } else {
                AddNewTabUseCase(store)(url, private = private, source = source)
            }
        }
    }

    /** Brings back the tabs saved in [SessionStorage]. */
    class RestoreUseCase internal constructor(private val store: BrowserStore) {
        /**
         * Restores the saved tabs that were used within [tabTimeoutInMs], then marks the restore
         * as complete (also when nothing was saved).
         */
        suspend operator fun invoke(storage: SessionStorage, tabTimeoutInMs: Long = Long.MAX_VALUE) {
            val now = System.currentTimeMillis()
            val recovered = withContext(Dispatchers.IO) {
                storage.restore { tab ->
                    val lastUsed = maxOf(tab.state.lastAccess, tab.state.createdAt)
                    tabTimeoutInMs == Long.MAX_VALUE || now - lastUsed <= tabTimeoutInMs
                }
            }
            if (recovered != null && recovered.tabs.isNotEmpty()) {
                store.dispatch(
                    TabListAction.RestoreAction(
                        recovered.tabs,
                        recovered.selectedTabId,
                        TabListAction.RestoreAction.RestoreLocation.BEGINNING,
                    ),
                )
            }
            store.dispatch(RestoreCompleteAction)
        }
    }

    val selectTab: SelectTabUseCase by lazy { SelectTabUseCase(store) }
    val removeTab: RemoveTabUseCase by lazy { RemoveTabUseCase(store) }
    val removeTabs: RemoveTabsUseCase by lazy { RemoveTabsUseCase(store) }
    val removeAllTabs: RemoveAllTabsUseCase by lazy { RemoveAllTabsUseCase(store) }
    val removeNormalTabs: RemoveNormalTabsUseCase by lazy { RemoveNormalTabsUseCase(store) }
    val removePrivateTabs: RemovePrivateTabsUseCase by lazy { RemovePrivateTabsUseCase(store) }
    val undo: UndoTabRemovalUseCase by lazy { UndoTabRemovalUseCase(store) }
    val addTab: AddNewTabUseCase by lazy { AddNewTabUseCase(store) }
    val selectOrAddTab: SelectOrAddUseCase by lazy { SelectOrAddUseCase(store) }
    val restore: RestoreUseCase by lazy { RestoreUseCase(store) }
}

/** Keeps [tabs] (with their places and the selected tab) so that an undo can restore them. */
private fun rememberForUndo(store: BrowserStore, tabs: List<TabSessionState>) {
    if (tabs.isEmpty()) return
    val all = store.state.tabs
    store.dispatch(
        UndoAction.AddRecoverableTabs(
            tag = UUID.randomUUID().toString(),
            tabs = tabs.map { tab -> tab.toRecoverableTab(all.indexOfFirst { it.id == tab.id }) },
            selectedTabId = store.state.selectedTabId,
        ),
    )
}
