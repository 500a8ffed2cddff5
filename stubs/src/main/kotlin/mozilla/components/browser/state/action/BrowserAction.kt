// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.action

import android.graphics.Bitmap
import mozilla.components.browser.state.search.RegionState
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.state.state.SecurityInfoState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.state.content.FindResultState
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.browser.state.state.recover.TabState
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineSessionState
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.prompt.ShareData
import mozilla.components.lib.state.Action

/** Every action the [mozilla.components.browser.state.store.BrowserStore] takes. */
sealed class BrowserAction : Action

/** Sent once when the store is made. */
object InitAction : BrowserAction()

/** The saved tabs have been restored (or there were none). */
object RestoreCompleteAction : BrowserAction()

/** Changes to the list of tabs. */
sealed class TabListAction : BrowserAction() {
    /** Adds [tab] (after its parent when it has one) and selects it when [select] or none is. */
    data class AddTabAction(val tab: TabSessionState, val select: Boolean = false) : TabListAction()
    data class AddMultipleTabsAction(val tabs: List<TabSessionState>) : TabListAction()
    data class SelectTabAction(val tabId: String) : TabListAction()

    /** Removes a tab; when it was selected, its parent (if [selectParentIfExists]) or a neighbour is selected. */
    data class RemoveTabAction(val tabId: String, val selectParentIfExists: Boolean = true) : TabListAction()
    data class RemoveTabsAction(val tabIds: List<String>) : TabListAction()
    data class RemoveAllTabsAction(val recoverable: Boolean = true) : TabListAction()
    object RemoveAllNormalTabsAction : TabListAction()
    object RemoveAllPrivateTabsAction : TabListAction()

    /** Puts saved [tabs] back (at their saved places) and selects [selectedTabId] if none is. */
    data class RestoreAction(
        val tabs: List<RecoverableTab>,
        val selectedTabId: String? = null,
        val restoreLocation: RestoreLocation = RestoreLocation.AT_INDEX,
    ) : TabListAction() {
        enum class RestoreLocation { BEGINNING, END, AT_INDEX }
    }
}

/** Changes to the custom tabs. */
sealed class CustomTabListAction : BrowserAction() {
    data class AddCustomTabAction(val tab: CustomTabSessionState) : CustomTabListAction()
    data class RemoveCustomTabAction(val tabId: String) : CustomTabListAction()
    object RemoveAllCustomTabsAction : CustomTabListAction()
    data class TurnCustomTabIntoNormalTabAction(val tabId: String) : CustomTabListAction()
}

/** Tabs saved for an undo of their closing. */
sealed class UndoAction : BrowserAction() {
    data class AddRecoverableTabs(val tag: String, val tabs: List<RecoverableTab>, val selectedTabId: String?) : UndoAction()
    data class ClearRecoverableTabs(val tag: String) : UndoAction()
    object RestoreRecoverableTabs : UndoAction()
}

/** The list of closed tabs. */
sealed class RecentlyClosedAction : BrowserAction() {
    data class RemoveClosedTabAction(val tab: TabState) : RecentlyClosedAction()
    object RemoveAllClosedTabAction : RecentlyClosedAction()
}

/** When a tab was last looked at. */
sealed class LastAccessAction : BrowserAction() {
    data class UpdateLastAccessAction(val tabId: String, val lastAccess: Long = System.currentTimeMillis()) : LastAccessAction()
}

/** Changes to what a session shows. */
sealed class ContentAction : BrowserAction() {
    data class RemoveIconAction(val sessionId: String) : ContentAction()
    data class RemoveThumbnailAction(val sessionId: String) : ContentAction()
    data class UpdateUrlAction(val sessionId: String, val url: String) : ContentAction()
    data class UpdateProgressAction(val sessionId: String, val progress: Int) : ContentAction()
    data class UpdateTitleAction(val sessionId: String, val title: String) : ContentAction()
    data class UpdateLoadingStateAction(val sessionId: String, val loading: Boolean) : ContentAction()
    data class UpdateSearchTermsAction(val sessionId: String, val searchTerms: String) : ContentAction()
    data class UpdateSecurityInfoAction(val sessionId: String, val securityInfo: SecurityInfoState) : ContentAction()
    data class UpdateIconAction(val sessionId: String, val pageUrl: String, val icon: Bitmap) : ContentAction()
    data class UpdateThumbnailAction(val sessionId: String, val thumbnail: Bitmap) : ContentAction()
    data class UpdateDownloadAction(val sessionId: String, val download: DownloadState) : ContentAction()
    data class ConsumeDownloadAction(val sessionId: String, val downloadId: String) : ContentAction()
    data class CancelDownloadAction(val sessionId: String, val downloadId: String) : ContentAction()
    data class UpdateHitResultAction(val sessionId: String, val hitResult: HitResult) : ContentAction()
    data class ConsumeHitResultAction(val sessionId: String) : ContentAction()
    data class UpdatePromptRequestAction(val sessionId: String, val promptRequest: PromptRequest) : ContentAction()
    data class ConsumePromptRequestAction(val sessionId: String, val promptRequest: PromptRequest) : ContentAction()
    data class AddFindResultAction(val sessionId: String, val findResult: FindResultState) : ContentAction()
    data class ClearFindResultsAction(val sessionId: String) : ContentAction()
    data class FullScreenChangedAction(val sessionId: String, val fullScreenEnabled: Boolean) : ContentAction()
    data class PictureInPictureChangedAction(val sessionId: String, val pipEnabled: Boolean) : ContentAction()
    data class ViewportFitChangedAction(val sessionId: String, val layoutInDisplayCutoutMode: Int) : ContentAction()
    data class UpdateBackNavigationStateAction(val sessionId: String, val canGoBack: Boolean) : ContentAction()
    data class UpdateForwardNavigationStateAction(val sessionId: String, val canGoForward: Boolean) : ContentAction()
    data class UpdateWebAppManifestAction(val sessionId: String, val webAppManifest: WebAppManifest) : ContentAction()
    data class RemoveWebAppManifestAction(val sessionId: String) : ContentAction()
    data class UpdateFirstContentfulPaintStateAction(val sessionId: String, val firstContentfulPaint: Boolean) : ContentAction()
    data class UpdateHistoryStateAction(val sessionId: String, val historyList: List<HistoryItem>, val currentIndex: Int) : ContentAction()
    data class UpdatePermissionsRequest(val sessionId: String, val permissionRequest: PermissionRequest) : ContentAction()
    data class ConsumePermissionsRequest(val sessionId: String, val permissionRequest: PermissionRequest) : ContentAction()
    data class UpdateAppPermissionsRequest(val sessionId: String, val appPermissionRequest: PermissionRequest) : ContentAction()
    data class ConsumeAppPermissionsRequest(val sessionId: String, val appPermissionRequest: PermissionRequest) : ContentAction()
    data class UpdateShareAction(val sessionId: String, val share: ShareData) : ContentAction()
    data class ConsumeShareAction(val sessionId: String) : ContentAction()
    data class UpdateDesktopModeAction(val sessionId: String, val enabled: Boolean) : ContentAction()
    data class UpdateAppIntentAction(val sessionId: String, val url: String, val appIntent: android.content.Intent?) : ContentAction()
    data class ConsumeAppIntentAction(val sessionId: String) : ContentAction()
    data class UpdateSearchRequestAction(val sessionId: String, val searchRequest: mozilla.components.browser.state.search.SearchRequest) : ContentAction()
    data class ConsumeSearchRequestAction(val sessionId: String) : ContentAction()
}

/** Asks for engine work on a session; the engine middleware carries these out. */
sealed class EngineAction : BrowserAction() {
    data class CreateEngineSessionAction(val tabId: String, val skipLoading: Boolean = false) : EngineAction()
    data class LoadUrlAction(
        val tabId: String,
        val url: String,
        val flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none(),
        val additionalHeaders: Map<String, String>? = null,
    ) : EngineAction()
    data class LoadDataAction(val tabId: String, val data: String, val mimeType: String = "text/html", val encoding: String = "UTF-8") : EngineAction()
    data class ReloadAction(val tabId: String, val flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none()) : EngineAction()
    data class GoBackAction(val tabId: String, val userInteraction: Boolean = true) : EngineAction()
    data class GoForwardAction(val tabId: String, val userInteraction: Boolean = true) : EngineAction()
    data class GoToHistoryIndexAction(val tabId: String, val index: Int) : EngineAction()
    data class ToggleDesktopModeAction(val tabId: String, val enable: Boolean) : EngineAction()
    data class ExitFullScreenModeAction(val tabId: String) : EngineAction()
    data class LinkEngineSessionAction(
        val tabId: String,
        val engineSession: EngineSession,
        val timestamp: Long = System.currentTimeMillis(),
        val skipLoading: Boolean = false,
    ) : EngineAction()
    data class UnlinkEngineSessionAction(val tabId: String) : EngineAction()
    data class UpdateEngineSessionObserverAction(val tabId: String, val engineSessionObserver: EngineSession.Observer) : EngineAction()
    data class UpdateEngineSessionStateAction(val tabId: String, val engineSessionState: EngineSessionState) : EngineAction()
    data class SuspendEngineSessionAction(val tabId: String) : EngineAction()
    data class KillEngineSessionAction(val tabId: String) : EngineAction()
    data class PurgeHistoryAction(val tabId: String) : EngineAction()
}

/** Changes to the downloads. */
sealed class DownloadAction : BrowserAction() {
    data class AddDownloadAction(val download: DownloadState) : DownloadAction()
    data class UpdateDownloadAction(val download: DownloadState) : DownloadAction()
    data class RemoveDownloadAction(val downloadId: String) : DownloadAction()
    object RemoveAllDownloadsAction : DownloadAction()
    data class DismissDownloadNotificationAction(val downloadId: String) : DownloadAction()
    data class RestoreDownloadStateAction(val download: DownloadState) : DownloadAction()
    /** Asks the download middleware to bring back the saved downloads. */
    object RestoreDownloadsStateAction : DownloadAction()
}

/** Changes to the search engines. */
sealed class SearchAction : BrowserAction() {
    data class SetRegionAction(val regionState: RegionState) : SearchAction()
    data class RefreshSearchEnginesAction(
        val regionSearchEngines: List<SearchEngine>,
        val customSearchEngines: List<SearchEngine> = emptyList(),
        val hiddenSearchEngines: List<SearchEngine> = emptyList(),
        val additionalSearchEngines: List<SearchEngine> = emptyList(),
        val additionalAvailableSearchEngines: List<SearchEngine> = emptyList(),
        val userSelectedSearchEngineId: String? = null,
        val userSelectedSearchEngineName: String? = null,
        val regionDefaultSearchEngineId: String? = null,
    ) : SearchAction()
    data class ApplicationSearchEnginesLoaded(val applicationSearchEngines: List<SearchEngine>) : SearchAction()
    data class UpdateCustomSearchEngineAction(val searchEngine: SearchEngine) : SearchAction()
    data class RemoveCustomSearchEngineAction(val searchEngineId: String) : SearchAction()
    data class SelectSearchEngineAction(val searchEngineId: String, val searchEngineName: String?) : SearchAction()
    data class ShowSearchEngineAction(val searchEngineId: String) : SearchAction()
    data class HideSearchEngineAction(val searchEngineId: String) : SearchAction()
}
