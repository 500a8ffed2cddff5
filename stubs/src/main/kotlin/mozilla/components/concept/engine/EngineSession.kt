// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine

import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.support.base.observer.Observable
import mozilla.components.support.base.observer.ObserverRegistry

/**
 * One page of an engine: it loads and navigates, and tells its [Observer]s what happens.
 */
abstract class EngineSession(
    private val delegate: Observable<EngineSession.Observer> = ObserverRegistry(),
) : Observable<EngineSession.Observer> by delegate {

    /** What a session reports. Every method does nothing unless overridden. */
    interface Observer {
        fun onLocationChange(url: String, hasUserGesture: Boolean) = Unit
        fun onTitleChange(title: String) = Unit
        fun onPreviewImageChange(previewImageUrl: String) = Unit
        fun onProgress(progress: Int) = Unit
        fun onLoadingStateChange(loading: Boolean) = Unit
        fun onNavigationStateChange(canGoBack: Boolean? = null, canGoForward: Boolean? = null) = Unit
        fun onSecurityChange(secure: Boolean, host: String? = null, issuer: String? = null) = Unit
        fun onLongPress(hitResult: HitResult) = Unit
        fun onDesktopModeChange(enabled: Boolean) = Unit
        fun onFind(text: String) = Unit
        fun onFindResult(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) = Unit
        fun onFullScreenChange(enabled: Boolean) = Unit
        fun onMetaViewportFitChanged(layoutInDisplayCutoutMode: Int) = Unit
        fun onContentPermissionRequest(permissionRequest: PermissionRequest) = Unit
        fun onCancelContentPermissionRequest(permissionRequest: PermissionRequest) = Unit
        fun onAppPermissionRequest(permissionRequest: PermissionRequest) = Unit
        fun onPromptRequest(promptRequest: PromptRequest) = Unit
        fun onPromptDismissed(promptRequest: PromptRequest) = Unit
        fun onWebAppManifestLoaded(manifest: WebAppManifest) = Unit
        fun onFirstContentfulPaint() = Unit
        fun onHistoryStateChanged(historyList: List<HistoryItem>, currentIndex: Int) = Unit
        fun onStateUpdated(state: EngineSessionState) = Unit
        fun onLaunchIntentRequest(url: String, appIntent: android.content.Intent?) = Unit

        @Suppress("LongParameterList")
        fun onExternalResource(
            url: String,
            fileName: String? = null,
            contentLength: Long? = null,
            contentType: String? = null,
            cookie: String? = null,
            userAgent: String? = null,
            isPrivate: Boolean = false,
            skipConfirmation: Boolean = false,
            openInApp: Boolean = false,
        ) = Unit
    }

    /** How a page is loaded: a set of bits. */
    class LoadUrlFlags(val value: Int) {
        fun contains(flag: Int) = (value and flag) != 0

        override fun equals(other: Any?) = other is LoadUrlFlags && other.value == value
        override fun hashCode() = value

        companion object {
            const val NONE = 0
            const val BYPASS_CACHE = 1 shl 0
            const val BYPASS_PROXY = 1 shl 1
            const val EXTERNAL = 1 shl 2
            const val ALLOW_POPUPS = 1 shl 3
            const val BYPASS_CLASSIFIER = 1 shl 4
            const val ALLOW_ADDITIONAL_HEADERS = 1 shl 15
            const val ALLOW_JAVASCRIPT_URL = 1 shl 16
            internal const val ALL = BYPASS_CACHE or BYPASS_PROXY or EXTERNAL or ALLOW_POPUPS or
                BYPASS_CLASSIFIER or ALLOW_ADDITIONAL_HEADERS or ALLOW_JAVASCRIPT_URL

            fun none() = LoadUrlFlags(NONE)
            fun all() = LoadUrlFlags(ALL)
            fun external() = LoadUrlFlags(EXTERNAL)
            fun select(vararg types: Int) = LoadUrlFlags(types.fold(0) { acc, flag -> acc or flag })
        }
    }

    /** This session's own settings. */
    abstract val settings: Settings

    /** Loads [url]; [parent] is the session that opened this one, if any. */
    abstract fun loadUrl(
        url: String,
        parent: EngineSession? = null,
        flags: LoadUrlFlags = LoadUrlFlags.none(),
        additionalHeaders: Map<String, String>? = null,
    )

    /** Shows [data] as a page of [mimeType]. */
    abstract fun loadData(data: String, mimeType: String = "text/html", encoding: String = "UTF-8")

    abstract fun stopLoading()
    abstract fun reload(flags: LoadUrlFlags = LoadUrlFlags.none())
    abstract fun goBack(userInteraction: Boolean = true)
    abstract fun goForward(userInteraction: Boolean = true)
    abstract fun goToHistoryIndex(index: Int)

    /** Brings back a saved state; false when it could not. */
    abstract fun restoreState(state: EngineSessionState): Boolean

    /** Asks for the desktop version of pages (and reloads when [reload]). */
    abstract fun toggleDesktopMode(enable: Boolean, reload: Boolean = false)

    abstract fun findAll(text: String)
    abstract fun findNext(forward: Boolean)
    abstract fun clearFindMatches()
    abstract fun exitFullScreenMode()

    /** Forgets the back/forward list. */
    open fun purgeHistory() = Unit

    /** Sets [PreferredColorScheme] for this session's pages. */
    open fun setPreferredColorScheme(scheme: PreferredColorScheme) = Unit

    /** Frees the session; it is not to be used afterwards. */
    open fun close() = delegate.unregisterObservers()
}
