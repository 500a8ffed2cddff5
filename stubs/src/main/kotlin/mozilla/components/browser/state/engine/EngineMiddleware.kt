// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.engine

import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.CustomTabListAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.MiddlewareContext
import mozilla.components.lib.state.Store

/**
 * Carries out [EngineAction]s on the engine: makes a session for a tab when one is needed (and
 * links it and an [EngineObserver] to the tab), loads and navigates, and closes the sessions of
 * tabs that are removed.
 */
object EngineMiddleware {
    fun create(engine: Engine): List<Middleware<BrowserState, BrowserAction>> = listOf(
        { context, next, action -> handle(engine, context, next, action) },
    )

    private fun handle(
        engine: Engine,
        context: MiddlewareContext<BrowserState, BrowserAction>,
        next: (BrowserAction) -> Unit,
        action: BrowserAction,
    ) {
        when (action) {
            is TabListAction.RemoveTabAction, is TabListAction.RemoveTabsAction,
            is TabListAction.RemoveAllTabsAction, is TabListAction.RemoveAllNormalTabsAction,
            is TabListAction.RemoveAllPrivateTabsAction, is CustomTabListAction.RemoveCustomTabAction,
            is CustomTabListAction.RemoveAllCustomTabsAction,
            -> {
                val before = context.state.tabs + context.state.customTabs
                next(action)
                val after = context.state
                before.filter { after.findTabOrCustomTab(it.id) == null }
                    .forEach { it.engineState.engineSession?.close() }
            }
            is EngineAction.CreateEngineSessionAction -> {
                getOrCreate(engine, context.store, action.tabId, action.skipLoading)
                next(action)
            }
            is EngineAction.LoadUrlAction -> {
                next(action)
                val session = getOrCreate(engine, context.store, action.tabId, skipLoading = true) ?: return
                session.loadUrl(action.url, flags = action.flags, additionalHeaders = action.additionalHeaders)
            }
            is EngineAction.LoadDataAction -> {
                next(action)
                getOrCreate(engine, context.store, action.tabId, skipLoading = true)
                    ?.loadData(action.data, action.mimeType, action.encoding)
            }
            is EngineAction.ReloadAction -> {
                next(action)
                getOrCreate(engine, context.store, action.tabId)?.reload(action.flags)
            }
            is EngineAction.GoBackAction -> {
                next(action)
                getOrCreate(engine, context.store, action.tabId)?.goBack(action.userInteraction)
            }
            is EngineAction.GoForwardAction -> {
                next(action)
                getOrCreate(engine, context.store, action.tabId)?.goForward(action.userInteraction)
            }
            is EngineAction.GoToHistoryIndexAction -> {
                next(action)
                getOrCreate(engine, context.store, action.tabId)?.goToHistoryIndex(action.index)
            }
            is EngineAction.ToggleDesktopModeAction -> {
                next(action)
                getOrCreate(engine, context.store, action.tabId)?.toggleDesktopMode(action.enable, reload = true)
            }
            is EngineAction.ExitFullScreenModeAction -> {
                next(action)
                context.state.findTabOrCustomTab(action.tabId)?.engineState?.engineSession?.exitFullScreenMode()
            }
            is EngineAction.PurgeHistoryAction -> {
                next(action)
                context.state.findTabOrCustomTab(action.tabId)?.engineState?.engineSession?.purgeHistory()
            }
            is EngineAction.SuspendEngineSessionAction, is EngineAction.KillEngineSessionAction -> {
                val tabId = (action as? EngineAction.SuspendEngineSessionAction)?.tabId
                    ?: (action as EngineAction.KillEngineSessionAction).tabId
                val session = context.state.findTabOrCustomTab(tabId)?.engineState?.engineSession
                next(action)
                if (session != null) {
                    context.dispatch(EngineAction.UnlinkEngineSessionAction(tabId))
                    session.close()
                }
            }
            is EngineAction.UnlinkEngineSessionAction -> {
                val tab = context.state.findTabOrCustomTab(action.tabId)
                tab?.engineState?.engineObserver?.let { tab.engineState.engineSession?.unregister(it) }
                next(action)
            }
            else -> next(action)
        }
    }

    /**
     * The tab's engine session, made (and restored from its saved state, or loaded with its url
     * unless [skipLoading]) when it has none. Null when there is no such tab.
     */
    private fun getOrCreate(
        engine: Engine,
        store: Store<BrowserState, BrowserAction>,
        tabId: String,
        skipLoading: Boolean = false,
    ): EngineSession? {
        val tab: SessionState = store.state.findTabOrCustomTab(tabId) ?: return null
        tab.engineState.engineSession?.let { return it }

        val session = engine.createSession(tab.content.private, tab.contextId)
        val observer = EngineObserver(tabId, store)
        session.register(observer)
        store.dispatch(EngineAction.LinkEngineSessionAction(tabId, session, skipLoading = skipLoading))
        store.dispatch(EngineAction.UpdateEngineSessionObserverAction(tabId, observer))

        val saved = tab.engineState.engineSessionState
        val restored = saved != null && session.restoreState(saved)
        if (!restored && !skipLoading && tab.content.url.isNotEmpty()) {
            session.loadUrl(tab.content.url)
        }
        return session
    }
}
