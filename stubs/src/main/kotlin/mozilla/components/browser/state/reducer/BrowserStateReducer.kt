// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.reducer

import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.CustomTabListAction
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.InitAction
import mozilla.components.browser.state.action.LastAccessAction
import mozilla.components.browser.state.action.RecentlyClosedAction
import mozilla.components.browser.state.action.RestoreCompleteAction
import mozilla.components.browser.state.action.SearchAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.action.UndoAction
import mozilla.components.browser.state.state.AppIntentState
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.ContentState
import mozilla.components.browser.state.state.EngineState
import mozilla.components.browser.state.state.HistoryState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.UndoHistoryState
import mozilla.components.browser.state.state.recover.toRecoverableTab
import mozilla.components.browser.state.state.recover.toTabSessionState

/** Gives the next [BrowserState] for an action. */
object BrowserStateReducer {
    fun reduce(state: BrowserState, action: BrowserAction): BrowserState = when (action) {
        is InitAction -> state
        is RestoreCompleteAction -> state.copy(restoreComplete = true)
        is TabListAction -> reduceTabList(state, action)
        is CustomTabListAction -> reduceCustomTabList(state, action)
        is ContentAction -> reduceContent(state, action)
        is EngineAction -> reduceEngine(state, action)
        is DownloadAction -> reduceDownload(state, action)
        is SearchAction -> reduceSearch(state, action)
        is UndoAction -> reduceUndo(state, action)
        is RecentlyClosedAction.RemoveClosedTabAction -> state.copy(closedTabs = state.closedTabs - action.tab)
        is RecentlyClosedAction.RemoveAllClosedTabAction -> state.copy(closedTabs = emptyList())
        is LastAccessAction.UpdateLastAccessAction ->
            state.copy(tabs = state.tabs.map { if (it.id == action.tabId) it.copy(lastAccess = action.lastAccess) else it })
    }

    private fun reduceTabList(state: BrowserState, action: TabListAction): BrowserState = when (action) {
        is TabListAction.AddTabAction -> {
            val parentIndex = action.tab.parentId?.let { id -> state.tabs.indexOfFirst { it.id == id } } ?: -1
            val tabs = if (parentIndex >= 0) {
                state.tabs.toMutableList().apply { add(parentIndex + 1, action.tab) }
            } else {
                state.tabs + action.tab
            }
            state.copy(
                tabs = tabs,
                selectedTabId = if (action.select || state.selectedTabId == null) action.tab.id else state.selectedTabId,
            )
        }
        is TabListAction.AddMultipleTabsAction -> {
            val known = state.tabs.map { it.id }.toSet()
            val added = action.tabs.filter { it.id !in known }
            state.copy(
                tabs = state.tabs + added,
                selectedTabId = state.selectedTabId ?: added.firstOrNull { !it.content.private }?.id,
            )
        }
        is TabListAction.SelectTabAction ->
            if (state.tabs.any { it.id == action.tabId }) state.copy(selectedTabId = action.tabId) else state
        is TabListAction.RemoveTabAction -> removeTabs(state, listOf(action.tabId), action.selectParentIfExists)
        is TabListAction.RemoveTabsAction -> removeTabs(state, action.tabIds, false)
        is TabListAction.RemoveAllTabsAction -> state.copy(tabs = emptyList(), selectedTabId = null)
        is TabListAction.RemoveAllNormalTabsAction ->
            removeTabs(state, state.tabs.filter { !it.content.private }.map { it.id }, false)
        is TabListAction.RemoveAllPrivateTabsAction ->
            removeTabs(state, state.tabs.filter { it.content.private }.map { it.id }, false)
        is TabListAction.RestoreAction -> {
            val known = state.tabs.map { it.id }.toSet()
            val restored = action.tabs.filter { it.state.id !in known }
            val tabs = state.tabs.toMutableList()
            when (action.restoreLocation) {
                TabListAction.RestoreAction.RestoreLocation.BEGINNING ->
                    tabs.addAll(0, restored.map { it.toTabSessionState() })
                TabListAction.RestoreAction.RestoreLocation.END ->
                    tabs.addAll(restored.map { it.toTabSessionState() })
                TabListAction.RestoreAction.RestoreLocation.AT_INDEX ->
                    restored.sortedBy { it.state.index }.forEach { tab ->
                        val index = tab.state.index
                        if (index in 0..tabs.size) tabs.add(index, tab.toTabSessionState()) else tabs.add(tab.toTabSessionState())
                    }
            }
            val selected = state.selectedTabId
                ?: action.selectedTabId?.takeIf { id -> tabs.any { it.id == id } }
            state.copy(tabs = tabs, selectedTabId = selected)
        }
    }

    /**
     * Removes [ids]. When the selected tab goes, the next selected is its parent (if
     * [selectParent] and the parent stays), else the nearest remaining tab of the same kind
     * (normal or private) at or before its place, else none.
     */
    private fun removeTabs(state: BrowserState, ids: Collection<String>, selectParent: Boolean): BrowserState {
        val removeIds = ids.toSet()
        if (state.tabs.none { it.id in removeIds }) return state
        val remaining = state.tabs.filter { it.id !in removeIds }
        // Children of a removed tab now have that tab's parent as their parent.
        val parents = state.tabs.associate { it.id to it.parentId }
        fun liveParent(id: String?): String? {
            var current = id
            while (current != null && current in removeIds) current = parents[current]
            return current
        }
        // Closed normal tabs are kept to be opened again, the last closed first.
        val closed = state.tabs.filter { it.id in removeIds && !it.content.private }.map { it.toRecoverableTab().state }
        val closedTabs = (closed.reversed() + state.closedTabs).take(MAX_CLOSED_TABS)
        val tabs = remaining.map { tab ->
            if (tab.parentId != null && tab.parentId in removeIds) tab.copy(parentId = liveParent(tab.parentId)) else tab
        }
        val selectedId = state.selectedTabId
        if (selectedId == null || selectedId !in removeIds) return state.copy(tabs = tabs, closedTabs = closedTabs)

        val removed = state.tabs.first { it.id == selectedId }
        val parentId = liveParent(removed.parentId)
        val next = if (selectParent && parentId != null) {
            parentId
        } else {
            val private = removed.content.private
            val oldIndex = state.tabs.indexOfFirst { it.id == selectedId }
            val before = state.tabs.subList(0, oldIndex).filter { it.id !in removeIds && it.content.private == private }
            val after = state.tabs.subList(oldIndex + 1, state.tabs.size).filter { it.id !in removeIds && it.content.private == private }
            (after.firstOrNull() ?: before.lastOrNull())?.id
        }
        return state.copy(tabs = tabs, selectedTabId = next, closedTabs = closedTabs)
    }

    /** How many closed tabs are kept. */
    private const val MAX_CLOSED_TABS = 10

    private fun reduceCustomTabList(state: BrowserState, action: CustomTabListAction): BrowserState = when (action) {
        is CustomTabListAction.AddCustomTabAction -> state.copy(customTabs = state.customTabs + action.tab)
        is CustomTabListAction.RemoveCustomTabAction -> state.copy(customTabs = state.customTabs.filter { it.id != action.tabId })
        is CustomTabListAction.RemoveAllCustomTabsAction -> state.copy(customTabs = emptyList())
        is CustomTabListAction.TurnCustomTabIntoNormalTabAction -> {
            val customTab = state.customTabs.firstOrNull { it.id == action.tabId }
            if (customTab == null) {
                state
            } else {
                state.copy(
                    customTabs = state.customTabs - customTab,
                    tabs = state.tabs + TabSessionState(
                        id = customTab.id,
                        content = customTab.content,
                        engineState = customTab.engineState,
                        contextId = customTab.contextId,
                        source = customTab.source,
                    ),
                )
            }
        }
    }

    private fun reduceContent(state: BrowserState, action: ContentAction): BrowserState = when (action) {
        is ContentAction.RemoveIconAction -> state.updateContent(action.sessionId) { it.copy(icon = null) }
        is ContentAction.RemoveThumbnailAction -> state.updateContent(action.sessionId) { it.copy(thumbnail = null) }
        is ContentAction.UpdateUrlAction -> state.updateContent(action.sessionId) {
            // A new page has no find results, no manifest and no icon of the old one.
            it.copy(url = action.url, findResults = emptyList(), webAppManifest = null, icon = if (it.url == action.url) it.icon else null)
        }
        is ContentAction.UpdateProgressAction -> state.updateContent(action.sessionId) { it.copy(progress = action.progress) }
        is ContentAction.UpdateTitleAction -> state.updateContent(action.sessionId) { it.copy(title = action.title) }
        is ContentAction.UpdateLoadingStateAction -> state.updateContent(action.sessionId) { it.copy(loading = action.loading) }
        is ContentAction.UpdateSearchTermsAction -> state.updateContent(action.sessionId) { it.copy(searchTerms = action.searchTerms) }
        is ContentAction.UpdateSecurityInfoAction -> state.updateContent(action.sessionId) { it.copy(securityInfo = action.securityInfo) }
        is ContentAction.UpdateIconAction -> state.updateContent(action.sessionId) {
            if (it.url == action.pageUrl) it.copy(icon = action.icon) else it
        }
        is ContentAction.UpdateThumbnailAction -> state.updateContent(action.sessionId) { it.copy(thumbnail = action.thumbnail) }
        is ContentAction.UpdateDownloadAction -> state.updateContent(action.sessionId) {
            it.copy(download = action.download.copy(sessionId = action.sessionId))
        }
        is ContentAction.ConsumeDownloadAction -> state.updateContent(action.sessionId) {
            if (it.download?.id == action.downloadId) it.copy(download = null) else it
        }
        is ContentAction.CancelDownloadAction -> state.updateContent(action.sessionId) {
            if (it.download?.id == action.downloadId) it.copy(download = null) else it
        }
        is ContentAction.UpdateHitResultAction -> state.updateContent(action.sessionId) { it.copy(hitResult = action.hitResult) }
        is ContentAction.ConsumeHitResultAction -> state.updateContent(action.sessionId) { it.copy(hitResult = null) }
        is ContentAction.UpdatePromptRequestAction -> state.updateContent(action.sessionId) {
            it.copy(promptRequests = it.promptRequests + action.promptRequest)
        }
        is ContentAction.ConsumePromptRequestAction -> state.updateContent(action.sessionId) {
            it.copy(promptRequests = it.promptRequests - action.promptRequest)
        }
        is ContentAction.AddFindResultAction -> state.updateContent(action.sessionId) { it.copy(findResults = it.findResults + action.findResult) }
        is ContentAction.ClearFindResultsAction -> state.updateContent(action.sessionId) { it.copy(findResults = emptyList()) }
        is ContentAction.FullScreenChangedAction -> state.updateContent(action.sessionId) { it.copy(fullScreen = action.fullScreenEnabled) }
        is ContentAction.PictureInPictureChangedAction -> state.updateContent(action.sessionId) { it.copy(pictureInPictureEnabled = action.pipEnabled) }
        is ContentAction.ViewportFitChangedAction -> state.updateContent(action.sessionId) {
            it.copy(layoutInDisplayCutoutMode = action.layoutInDisplayCutoutMode)
        }
        is ContentAction.UpdateBackNavigationStateAction -> state.updateContent(action.sessionId) { it.copy(canGoBack = action.canGoBack) }
        is ContentAction.UpdateForwardNavigationStateAction -> state.updateContent(action.sessionId) { it.copy(canGoForward = action.canGoForward) }
        is ContentAction.UpdateWebAppManifestAction -> state.updateContent(action.sessionId) { it.copy(webAppManifest = action.webAppManifest) }
        is ContentAction.RemoveWebAppManifestAction -> state.updateContent(action.sessionId) { it.copy(webAppManifest = null) }
        is ContentAction.UpdateFirstContentfulPaintStateAction -> state.updateContent(action.sessionId) {
            it.copy(firstContentfulPaint = action.firstContentfulPaint)
        }
        is ContentAction.UpdateHistoryStateAction -> state.updateContent(action.sessionId) {
            it.copy(history = HistoryState(action.historyList, action.currentIndex))
        }
        is ContentAction.UpdatePermissionsRequest -> state.updateContent(action.sessionId) {
            it.copy(permissionRequestsList = it.permissionRequestsList + action.permissionRequest)
        }
        is ContentAction.ConsumePermissionsRequest -> state.updateContent(action.sessionId) {
            it.copy(permissionRequestsList = it.permissionRequestsList - action.permissionRequest)
        }
        is ContentAction.UpdateAppPermissionsRequest -> state.updateContent(action.sessionId) {
            it.copy(appPermissionRequestsList = it.appPermissionRequestsList + action.appPermissionRequest)
        }
        is ContentAction.ConsumeAppPermissionsRequest -> state.updateContent(action.sessionId) {
            it.copy(appPermissionRequestsList = it.appPermissionRequestsList - action.appPermissionRequest)
        }
        is ContentAction.UpdateShareAction -> state.updateContent(action.sessionId) { it.copy(share = action.share) }
        is ContentAction.ConsumeShareAction -> state.updateContent(action.sessionId) { it.copy(share = null) }
        is ContentAction.UpdateDesktopModeAction -> state.updateContent(action.sessionId) { it.copy(desktopMode = action.enabled) }
        is ContentAction.UpdateAppIntentAction -> state.updateContent(action.sessionId) {
            it.copy(appIntent = AppIntentState(action.url, action.appIntent))
        }
        is ContentAction.ConsumeAppIntentAction -> state.updateContent(action.sessionId) { it.copy(appIntent = null) }
        is ContentAction.UpdateSearchRequestAction -> state.updateContent(action.sessionId) { it.copy(searchRequest = action.searchRequest) }
        is ContentAction.ConsumeSearchRequestAction -> state.updateContent(action.sessionId) { it.copy(searchRequest = null) }
    }

    private fun reduceEngine(state: BrowserState, action: EngineAction): BrowserState = when (action) {
        is EngineAction.LinkEngineSessionAction -> state.updateEngine(action.tabId) {
            it.copy(engineSession = action.engineSession, timestamp = action.timestamp, crashed = false)
        }
        is EngineAction.UnlinkEngineSessionAction -> state.updateEngine(action.tabId) {
            it.copy(engineSession = null, engineObserver = null)
        }
        is EngineAction.UpdateEngineSessionObserverAction -> state.updateEngine(action.tabId) {
            it.copy(engineObserver = action.engineSessionObserver)
        }
        is EngineAction.UpdateEngineSessionStateAction -> state.updateEngine(action.tabId) {
            it.copy(engineSessionState = action.engineSessionState)
        }
        is EngineAction.PurgeHistoryAction -> state.updateEngine(action.tabId) { it.copy(engineSessionState = null) }
        // The rest are carried out by the engine middleware and leave the state as it is.
        else -> state
    }

    private fun reduceDownload(state: BrowserState, action: DownloadAction): BrowserState = when (action) {
        is DownloadAction.AddDownloadAction -> state.copy(downloads = state.downloads + (action.download.id to action.download))
        is DownloadAction.UpdateDownloadAction ->
            if (action.download.id in state.downloads) {
                state.copy(downloads = state.downloads + (action.download.id to action.download))
            } else {
                state
            }
        is DownloadAction.RemoveDownloadAction -> state.copy(downloads = state.downloads - action.downloadId)
        is DownloadAction.RemoveAllDownloadsAction -> state.copy(downloads = emptyMap())
        is DownloadAction.DismissDownloadNotificationAction -> state.downloads[action.downloadId]?.let {
            state.copy(downloads = state.downloads + (it.id to it.copy(notificationId = null)))
        } ?: state
        is DownloadAction.RestoreDownloadStateAction -> state.copy(downloads = state.downloads + (action.download.id to action.download))
        // The download middleware reads the saved downloads and restores each one.
        is DownloadAction.RestoreDownloadsStateAction -> state
    }

    private fun reduceSearch(state: BrowserState, action: SearchAction): BrowserState {
        val search = state.search
        return state.copy(
            search = when (action) {
                is SearchAction.SetRegionAction -> search.copy(region = action.regionState)
                is SearchAction.RefreshSearchEnginesAction -> search.copy(
                    regionSearchEngines = action.regionSearchEngines,
                    customSearchEngines = action.customSearchEngines,
                    hiddenSearchEngines = action.hiddenSearchEngines,
                    additionalSearchEngines = action.additionalSearchEngines,
                    additionalAvailableSearchEngines = action.additionalAvailableSearchEngines,
                    userSelectedSearchEngineId = action.userSelectedSearchEngineId,
                    userSelectedSearchEngineName = action.userSelectedSearchEngineName,
                    regionDefaultSearchEngineId = action.regionDefaultSearchEngineId,
                    complete = true,
                )
                is SearchAction.ApplicationSearchEnginesLoaded -> search.copy(applicationSearchEngines = action.applicationSearchEngines)
                is SearchAction.UpdateCustomSearchEngineAction -> {
                    val index = search.customSearchEngines.indexOfFirst { it.id == action.searchEngine.id }
                    val engines = if (index >= 0) {
                        search.customSearchEngines.toMutableList().apply { set(index, action.searchEngine) }
                    } else {
                        search.customSearchEngines + action.searchEngine
                    }
                    search.copy(customSearchEngines = engines)
                }
                is SearchAction.RemoveCustomSearchEngineAction ->
                    search.copy(customSearchEngines = search.customSearchEngines.filter { it.id != action.searchEngineId })
                is SearchAction.SelectSearchEngineAction -> search.copy(
                    userSelectedSearchEngineId = action.searchEngineId,
                    userSelectedSearchEngineName = action.searchEngineName,
                )
                is SearchAction.ShowSearchEngineAction -> {
                    val engine = search.hiddenSearchEngines.firstOrNull { it.id == action.searchEngineId }
                    if (engine == null) {
                        search
                    } else {
                        search.copy(
                            hiddenSearchEngines = search.hiddenSearchEngines - engine,
                            regionSearchEngines = search.regionSearchEngines + engine,
                        )
                    }
                }
                is SearchAction.HideSearchEngineAction -> {
                    val engine = search.regionSearchEngines.firstOrNull { it.id == action.searchEngineId }
                    if (engine == null) {
                        search
                    } else {
                        search.copy(
                            regionSearchEngines = search.regionSearchEngines - engine,
                            hiddenSearchEngines = search.hiddenSearchEngines + engine,
                        )
                    }
                }
            },
        )
    }

    private fun reduceUndo(state: BrowserState, action: UndoAction): BrowserState = when (action) {
        is UndoAction.AddRecoverableTabs -> state.copy(
            undoHistory = UndoHistoryState(action.tag, action.tabs, action.selectedTabId),
        )
        is UndoAction.ClearRecoverableTabs ->
            if (state.undoHistory.tag == action.tag) state.copy(undoHistory = UndoHistoryState()) else state
        // The closed tabs go back to their places, and the tab selected then is selected again.
        is UndoAction.RestoreRecoverableTabs -> {
            val undo = state.undoHistory
            val restored = reduceTabList(
                state.copy(undoHistory = UndoHistoryState()),
                TabListAction.RestoreAction(undo.tabs, undo.selectedTabId),
            )
            val selected = undo.selectedTabId?.takeIf { id -> restored.tabs.any { it.id == id } }
            if (selected != null) restored.copy(selectedTabId = selected) else restored
        }
    }

    private fun BrowserState.updateContent(sessionId: String, update: (ContentState) -> ContentState): BrowserState =
        updateSession(sessionId) { it.createCopy(content = update(it.content)) }

    private fun BrowserState.updateEngine(sessionId: String, update: (EngineState) -> EngineState): BrowserState =
        updateSession(sessionId) { it.createCopy(engineState = update(it.engineState)) }

    private fun BrowserState.updateSession(sessionId: String, update: (SessionState) -> SessionState): BrowserState {
        val tabIndex = tabs.indexOfFirst { it.id == sessionId }
        if (tabIndex >= 0) {
            return copy(tabs = tabs.toMutableList().apply { set(tabIndex, update(get(tabIndex)) as TabSessionState) })
        }
        val customIndex = customTabs.indexOfFirst { it.id == sessionId }
        if (customIndex >= 0) {
            return copy(
                customTabs = customTabs.toMutableList().apply {
                    set(customIndex, update(get(customIndex)) as mozilla.components.browser.state.state.CustomTabSessionState)
                },
            )
        }
        return this
    }
}
