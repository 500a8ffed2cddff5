// Stand-in for Mozilla Android Components feature-session, written from the app's calls.
package mozilla.components.feature.session

import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.LastAccessAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineSession.LoadUrlFlags

/**
 * What can be done to a session: load, reload, stop, go back and forth, desktop mode, leave full
 * screen. Without a tab id they act on the selected tab; [onNoTab] makes a tab when a url is
 * loaded and there is none.
 */
class SessionUseCases(
    store: BrowserStore,
    onNoTab: (String) -> TabSessionState = { url ->
        createTab(url).also { store.dispatch(TabListAction.AddTabAction(it, select = true)) }
    },
) {
    /** Loads a url. */
    interface LoadUrlUseCase {
        operator fun invoke(
            url: String,
            flags: LoadUrlFlags = LoadUrlFlags.none(),
            additionalHeaders: Map<String, String>? = null,
        )
    }

    /** Loads a url in the session [sessionId] (the selected tab by default). */
    class DefaultLoadUrlUseCase internal constructor(
        private val store: BrowserStore,
        private val onNoTab: (String) -> TabSessionState,
    ) : LoadUrlUseCase {
        override fun invoke(url: String, flags: LoadUrlFlags, additionalHeaders: Map<String, String>?) {
            invoke(url, store.state.selectedTabId, flags, additionalHeaders)
        }

        operator fun invoke(
            url: String,
            sessionId: String?,
            flags: LoadUrlFlags = LoadUrlFlags.none(),
            additionalHeaders: Map<String, String>? = null,
        ) {
            val tab = (sessionId ?: store.state.selectedTabId)?.let { store.state.findTabOrCustomTab(it) }
            if (tab == null) {
                val created = onNoTab(url)
                store.dispatch(EngineAction.LoadUrlAction(created.id, url, flags, additionalHeaders))
            } else {
                store.dispatch(EngineAction.LoadUrlAction(tab.id, url, flags, additionalHeaders))
            }
        }
    }

    /** Shows data as a page. */
    class LoadDataUseCase internal constructor(
        private val store: BrowserStore,
        private val onNoTab: (String) -> TabSessionState,
    ) {
        operator fun invoke(
            data: String,
            mimeType: String = "text/plain",
            encoding: String = "UTF-8",
            tabId: String? = store.state.selectedTabId,
        ) {
            val id = tabId ?: onNoTab("about:blank").id
            store.dispatch(EngineAction.LoadDataAction(id, data, mimeType, encoding))
        }
    }

    /** Reloads a page. */
    class ReloadUrlUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId, flags: LoadUrlFlags = LoadUrlFlags.none()) {
            if (tabId == null) return
            store.dispatch(EngineAction.ReloadAction(tabId, flags))
        }
    }

    /** Stops loading a page. */
    class StopLoadingUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId) {
            if (tabId == null) return
            store.state.findTabOrCustomTab(tabId)?.engineState?.engineSession?.stopLoading()
        }
    }

    /** Goes back in a session's history. */
    class GoBackUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId, userInteraction: Boolean = true) {
            if (tabId == null) return
            store.dispatch(EngineAction.GoBackAction(tabId, userInteraction))
        }
    }

    /** Goes forward in a session's history. */
    class GoForwardUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId, userInteraction: Boolean = true) {
            if (tabId == null) return
            store.dispatch(EngineAction.GoForwardAction(tabId, userInteraction))
        }
    }

    /** Goes to an entry of a session's history. */
    class GoToHistoryIndexUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(index: Int, session: SessionState? = store.state.selectedTabId?.let { store.state.findTabOrCustomTab(it) }) {
            if (session == null) return
            store.dispatch(EngineAction.GoToHistoryIndexAction(session.id, index))
        }
    }

    /** Asks pages for their desktop (or mobile) version, and reloads. */
    class RequestDesktopSiteUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(enable: Boolean, tabId: String? = store.state.selectedTabId) {
            if (tabId == null) return
            store.dispatch(EngineAction.ToggleDesktopModeAction(tabId, enable))
        }
    }

    /** Leaves full screen. */
    class ExitFullScreenUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId) {
            if (tabId == null) return
            store.dispatch(EngineAction.ExitFullScreenModeAction(tabId))
        }
    }

    /** Forgets a session's history. */
    class PurgeHistoryUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId) {
            if (tabId == null) return
            store.dispatch(EngineAction.PurgeHistoryAction(tabId))
        }
    }

    /** Marks a tab as looked at now. */
    class UpdateLastAccessUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId, lastAccess: Long = System.currentTimeMillis()) {
            if (tabId == null) return
            store.dispatch(LastAccessAction.UpdateLastAccessAction(tabId, lastAccess))
        }
    }

    val loadUrl: DefaultLoadUrlUseCase by lazy { DefaultLoadUrlUseCase(store, onNoTab) }
    val loadData: LoadDataUseCase by lazy { LoadDataUseCase(store, onNoTab) }
    val reload: ReloadUrlUseCase by lazy { ReloadUrlUseCase(store) }
    val stopLoading: StopLoadingUseCase by lazy { StopLoadingUseCase(store) }
    val goBack: GoBackUseCase by lazy { GoBackUseCase(store) }
    val goForward: GoForwardUseCase by lazy { GoForwardUseCase(store) }
    val goToHistoryIndex: GoToHistoryIndexUseCase by lazy { GoToHistoryIndexUseCase(store) }
    val requestDesktopSite: RequestDesktopSiteUseCase by lazy { RequestDesktopSiteUseCase(store) }
    val exitFullscreen: ExitFullScreenUseCase by lazy { ExitFullScreenUseCase(store) }
    val purgeHistory: PurgeHistoryUseCase by lazy { PurgeHistoryUseCase(store) }
    val updateLastAccess: UpdateLastAccessUseCase by lazy { UpdateLastAccessUseCase(store) }
}
