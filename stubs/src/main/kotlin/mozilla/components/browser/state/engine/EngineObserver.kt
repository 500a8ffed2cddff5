// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.engine

import android.webkit.URLUtil
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SecurityInfoState
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.state.content.FindResultState
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineSessionState
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.lib.state.Store

/** Turns what an engine session reports into actions on the tab [tabId]. */
class EngineObserver(
    private val tabId: String,
    private val store: Store<BrowserState, BrowserAction>,
) : EngineSession.Observer {
    override fun onLocationChange(url: String, hasUserGesture: Boolean) {
        store.dispatch(ContentAction.UpdateUrlAction(tabId, url))
    }

    override fun onTitleChange(title: String) {
        store.dispatch(ContentAction.UpdateTitleAction(tabId, title))
    }

    override fun onProgress(progress: Int) {
        store.dispatch(ContentAction.UpdateProgressAction(tabId, progress))
    }

    override fun onLoadingStateChange(loading: Boolean) {
        store.dispatch(ContentAction.UpdateLoadingStateAction(tabId, loading))
        if (loading) {
            store.dispatch(ContentAction.ClearFindResultsAction(tabId))
        }
    }

    override fun onNavigationStateChange(canGoBack: Boolean?, canGoForward: Boolean?) {
        canGoBack?.let { store.dispatch(ContentAction.UpdateBackNavigationStateAction(tabId, it)) }
        canGoForward?.let { store.dispatch(ContentAction.UpdateForwardNavigationStateAction(tabId, it)) }
    }

    override fun onSecurityChange(secure: Boolean, host: String?, issuer: String?) {
        store.dispatch(ContentAction.UpdateSecurityInfoAction(tabId, SecurityInfoState(secure, host ?: "", issuer ?: "")))
    }

    override fun onLongPress(hitResult: HitResult) {
        store.dispatch(ContentAction.UpdateHitResultAction(tabId, hitResult))
    }

    override fun onDesktopModeChange(enabled: Boolean) {
        store.dispatch(ContentAction.UpdateDesktopModeAction(tabId, enabled))
    }

    override fun onFind(text: String) {
        store.dispatch(ContentAction.ClearFindResultsAction(tabId))
    }

    override fun onFindResult(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {
        store.dispatch(ContentAction.AddFindResultAction(tabId, FindResultState(activeMatchOrdinal, numberOfMatches, isDoneCounting)))
    }

    override fun onFullScreenChange(enabled: Boolean) {
        store.dispatch(ContentAction.FullScreenChangedAction(tabId, enabled))
    }

    override fun onMetaViewportFitChanged(layoutInDisplayCutoutMode: Int) {
        store.dispatch(ContentAction.ViewportFitChangedAction(tabId, layoutInDisplayCutoutMode))
    }

    override fun onContentPermissionRequest(permissionRequest: PermissionRequest) {
        store.dispatch(ContentAction.UpdatePermissionsRequest(tabId, permissionRequest))
    }

    override fun onCancelContentPermissionRequest(permissionRequest: PermissionRequest) {
        store.dispatch(ContentAction.ConsumePermissionsRequest(tabId, permissionRequest))
    }

    override fun onAppPermissionRequest(permissionRequest: PermissionRequest) {
        store.dispatch(ContentAction.UpdateAppPermissionsRequest(tabId, permissionRequest))
    }

    override fun onPromptRequest(promptRequest: PromptRequest) {
        store.dispatch(ContentAction.UpdatePromptRequestAction(tabId, promptRequest))
    }

    override fun onPromptDismissed(promptRequest: PromptRequest) {
        store.dispatch(ContentAction.ConsumePromptRequestAction(tabId, promptRequest))
    }

    override fun onWebAppManifestLoaded(manifest: WebAppManifest) {
        store.dispatch(ContentAction.UpdateWebAppManifestAction(tabId, manifest))
    }

    override fun onFirstContentfulPaint() {
        store.dispatch(ContentAction.UpdateFirstContentfulPaintStateAction(tabId, true))
    }

    override fun onHistoryStateChanged(historyList: List<HistoryItem>, currentIndex: Int) {
        store.dispatch(ContentAction.UpdateHistoryStateAction(tabId, historyList, currentIndex))
    }

    override fun onStateUpdated(state: EngineSessionState) {
        store.dispatch(EngineAction.UpdateEngineSessionStateAction(tabId, state))
    }

    override fun onLaunchIntentRequest(url: String, appIntent: android.content.Intent?) {
        store.dispatch(ContentAction.UpdateAppIntentAction(tabId, url, appIntent))
    }

    override fun onExternalResource(
        url: String,
        fileName: String?,
        contentLength: Long?,
        contentType: String?,
        cookie: String?,
        userAgent: String?,
        isPrivate: Boolean,
        skipConfirmation: Boolean,
        openInApp: Boolean,
    ) {
        // A size the server does not tell comes as a negative number.
        val length = contentLength?.takeIf { it > 0 }
        val name = fileName ?: URLUtil.guessFileName(url, null, contentType)
        val download = DownloadState(
            url = url,
            fileName = name,
            contentType = contentType,
            contentLength = length,
            userAgent = userAgent,
            sessionId = tabId,
            private = isPrivate,
            skipConfirmation = skipConfirmation,
            openInApp = openInApp,
        )
        store.dispatch(ContentAction.UpdateDownloadAction(tabId, download))
    }
}
