// Stand-in for Mozilla Android Components browser-engine-system, written from the app's calls.
package mozilla.components.browser.engine.system

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest as WebPermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineSessionState
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.Settings
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.storage.PageVisit
import mozilla.components.concept.storage.VisitType
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme
import mozilla.components.concept.engine.permission.Permission
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.request.RequestInterceptor

/**
 * A page in a WebView. It loads and navigates in [webView] and reports what happens there to its
 * observers. [engineSettings] are the engine's shared settings, read on each load.
 */
class SystemEngineSession(
    context: Context,
    private val engineSettings: Settings? = null,
    val private: Boolean = false,
) : EngineSession() {

    /** The WebView this session draws into. */
    var webView: WebView = WebView(context)
        internal set

    /** The view that shows this session, if any (it hosts full-screen content). */
    internal var engineView: SystemEngineView? = null

    private var fullScreenCallback: WebChromeClient.CustomViewCallback? = null
    private var desktopMode = false
    private var currentUrl: String? = null
    private val defaultUserAgent: String = webView.settings.userAgentString ?: ""

    override val settings: Settings = SessionSettings()

    init {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = engineSettings?.javascriptEnabledOr(true) ?: true
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        if (private) {
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        engineSettings?.userAgentOrNull()?.let { webSettings.userAgentString = it }
        webView.webViewClient = Client()
        webView.webChromeClient = ChromeClient()
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            val cookie = CookieManager.getInstance().getCookie(url)
            notifyObservers {
                onExternalResource(url, fileName, contentLength, mimetype, cookie, userAgent, private)
            }
        }
        webView.setFindListener { activeMatchOrdinal, numberOfMatches, isDoneCounting ->
            notifyObservers { onFindResult(activeMatchOrdinal, numberOfMatches, isDoneCounting) }
        }
        webView.setOnLongClickListener { handleLongClick() }
    }

    override fun loadUrl(url: String, parent: EngineSession?, flags: LoadUrlFlags, additionalHeaders: Map<String, String>?) {
        // A javascript: url runs only when the flags allow it.
        if (url.startsWith("javascript:", ignoreCase = true) && !flags.contains(LoadUrlFlags.ALLOW_JAVASCRIPT_URL)) return
        applySettings()
        currentUrl = url
        webView.loadUrl(url, additionalHeaders ?: emptyMap())
    }

    override fun loadData(data: String, mimeType: String, encoding: String) {
        applySettings()
        webView.loadData(data, mimeType, encoding)
    }

    override fun stopLoading() = webView.stopLoading()

    override fun reload(flags: LoadUrlFlags) {
        applySettings()
        if (flags.contains(LoadUrlFlags.BYPASS_CACHE)) webView.clearCache(false)
        webView.reload()
    }

    override fun goBack(userInteraction: Boolean) {
        if (webView.canGoBack()) webView.goBack()
        reportNavigationState()
    }

    override fun goForward(userInteraction: Boolean) {
        if (webView.canGoForward()) webView.goForward()
        reportNavigationState()
    }

    override fun goToHistoryIndex(index: Int) {
        val list = webView.copyBackForwardList()
        val steps = index - list.currentIndex
        if (steps != 0 && webView.canGoBackOrForward(steps)) webView.goBackOrForward(steps)
    }

    override fun restoreState(state: EngineSessionState): Boolean {
        val bundle = (state as? SystemEngineSessionState)?.bundle ?: return false
        if (bundle.isEmpty) return false
        return webView.restoreState(bundle) != null
    }

    /** The state to save now. */
    fun saveState(): SystemEngineSessionState {
        val bundle = Bundle()
        webView.saveState(bundle)
        return SystemEngineSessionState(bundle)
    }

    override fun toggleDesktopMode(enable: Boolean, reload: Boolean) {
        val webSettings = webView.settings
        val base = engineSettings?.userAgentOrNull() ?: defaultUserAgent
        webSettings.userAgentString = if (enable) toDesktopUserAgent(base) else base
        webSettings.useWideViewPort = enable
        webSettings.loadWithOverviewMode = enable
        if (desktopMode != enable) {
            desktopMode = enable
            notifyObservers { onDesktopModeChange(enable) }
        }
        if (reload) webView.reload()
    }

    override fun findAll(text: String) {
        notifyObservers { onFind(text) }
        webView.findAllAsync(text)
    }

    override fun findNext(forward: Boolean) = webView.findNext(forward)

    override fun clearFindMatches() = webView.clearMatches()

    override fun exitFullScreenMode() {
        fullScreenCallback?.onCustomViewHidden()
        leaveFullScreen()
    }

    override fun purgeHistory() = webView.clearHistory()

    override fun close() {
        super.close()
        engineView?.release()
        if (private) {
            webView.clearHistory()
            webView.clearCache(true)
        }
        webView.destroy()
    }

    /** Tells the engine's history delegate, if any, of a visit or title; private sessions keep no history. */
    private fun trackHistory(block: suspend HistoryTrackingDelegate.() -> Unit) {
        val delegate = runCatching { engineSettings?.historyTrackingDelegate }.getOrNull() ?: return
        if (!private) kotlinx.coroutines.runBlocking { delegate.block() }
    }

    /** Applies the engine's shared settings that can change after the session is made. */
    private fun applySettings() {
        val shared = engineSettings ?: return
        val scheme = runCatching { shared.preferredColorScheme }.getOrNull() ?: return
        applyColorScheme(scheme)
    }

    private fun applyColorScheme(scheme: PreferredColorScheme) {
        val dark = when (scheme) {
            PreferredColorScheme.Dark -> true
            PreferredColorScheme.Light -> false
            PreferredColorScheme.System ->
                (webView.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                    android.content.res.Configuration.UI_MODE_NIGHT_YES
        }
        val webSettings = webView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Pages that support a dark scheme get it; others are darkened by WebView.
            runCatching { webSettings.isAlgorithmicDarkeningAllowed = dark }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            webSettings.forceDark = if (dark) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
        }
    }

    private fun handleLongClick(): Boolean {
        val result = webView.hitTestResult
        val extra = result.extra ?: return false
        val hit = when (result.type) {
            WebView.HitTestResult.IMAGE_TYPE -> HitResult.IMAGE(extra)
            WebView.HitTestResult.SRC_ANCHOR_TYPE -> HitResult.UNKNOWN(extra)
            WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                // The link the image sits in comes through a message.
                val message = webView.handler.obtainMessage()
                webView.requestFocusNodeHref(message)
                val url = message.data.getString("url")
                if (url != null) HitResult.IMAGE_SRC(extra, url) else HitResult.IMAGE(extra)
            }
            WebView.HitTestResult.PHONE_TYPE -> HitResult.PHONE(extra)
            WebView.HitTestResult.EMAIL_TYPE -> HitResult.EMAIL(extra)
            WebView.HitTestResult.GEO_TYPE -> HitResult.GEO(extra)
            else -> return false
        }
        notifyObservers { onLongPress(hit) }
        return true
    }

    private fun reportNavigationState() {
        notifyObservers { onNavigationStateChange(webView.canGoBack(), webView.canGoForward()) }
    }

    private fun reportHistory() {
        val list = webView.copyBackForwardList()
        val items = (0 until list.size).mapNotNull { index ->
            list.getItemAtIndex(index)?.let { HistoryItem(it.title ?: it.url, it.url) }
        }
        notifyObservers { onHistoryStateChanged(items, list.currentIndex) }
    }

    private fun leaveFullScreen() {
        fullScreenCallback = null
        engineView?.removeFullScreenView()
        notifyObservers { onFullScreenChange(false) }
    }

    private inner class Client : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            val scheme = request.url.scheme?.lowercase()
            if (scheme != null && scheme !in WEB_SCHEMES) {
                // Links for other apps (intent:, tel:, market: ...) go to whoever handles them.
                val intent = runCatching { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) }.getOrNull()
                notifyObservers { onLaunchIntentRequest(url, intent) }
                return true
            }
            val interceptor = runCatching { engineSettings?.requestInterceptor }.getOrNull()
            if (interceptor != null && request.isForMainFrame) {
                val response = interceptor.onLoadRequest(
                    this@SystemEngineSession, url, currentUrl, request.hasGesture(),
                    isSameDomain = Uri.parse(currentUrl ?: "").host == request.url.host,
                    isRedirect = request.isRedirect, isDirectNavigation = false, isSubframeRequest = false,
                )
                when (response) {
                    is RequestInterceptor.InterceptionResponse.Url -> {
                        view.loadUrl(response.url)
                        return true
                    }
                    is RequestInterceptor.InterceptionResponse.Content -> {
                        view.loadDataWithBaseURL(url, response.data, response.mimeType, response.encoding, null)
                        return true
                    }
                    null -> Unit
                }
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            currentUrl = url
            notifyObservers {
                onLocationChange(url, false)
                onLoadingStateChange(true)
                onSecurityChange(url.startsWith("https://"), Uri.parse(url).host, null)
            }
            reportNavigationState()
        }

        override fun onPageFinished(view: WebView, url: String) {
            notifyObservers {
                onProgress(PROGRESS_DONE)
                onLoadingStateChange(false)
            }
            reportNavigationState()
            reportHistory()
            val state = saveState()
            notifyObservers { onStateUpdated(state) }
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            trackHistory { onVisited(url, PageVisit(if (isReload) VisitType.RELOAD else VisitType.LINK)) }
            if (url != currentUrl) {
                currentUrl = url
                notifyObservers { onLocationChange(url, false) }
            }
            reportNavigationState()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (!request.isForMainFrame) return
            val interceptor = runCatching { engineSettings?.requestInterceptor }.getOrNull() ?: return
            val page = interceptor.onErrorRequest(this@SystemEngineSession, error.errorCode, request.url.toString())
            if (page != null) view.loadDataWithBaseURL(null, page, "text/html", "UTF-8", request.url.toString())
        }
    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            notifyObservers { onProgress(newProgress) }
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            val url = view.url
            if (url != null && !title.isNullOrEmpty()) trackHistory { onTitleChanged(url, title) }
            notifyObservers { onTitleChange(title ?: "") }
            reportNavigationState()
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            fullScreenCallback = callback
            engineView?.addFullScreenView(view)
            notifyObservers { onFullScreenChange(true) }
        }

        override fun onHideCustomView() = leaveFullScreen()

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean = false

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            notifyObservers {
                onPromptRequest(
                    PromptRequest.Alert(
                        title = Uri.parse(url).host ?: url,
                        message = message,
                        onConfirm = { result.confirm() },
                        onDismiss = { result.cancel() },
                    ),
                )
            }
            return true
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            notifyObservers {
                onPromptRequest(
                    PromptRequest.Confirm(
                        title = Uri.parse(url).host ?: url,
                        message = message,
                        onConfirmPositiveButton = { result.confirm() },
                        onConfirmNegativeButton = { result.cancel() },
                        onConfirmNeutralButton = { result.cancel() },
                        onDismiss = { result.cancel() },
                    ),
                )
            }
            return true
        }

        override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String?, result: JsPromptResult): Boolean {
            notifyObservers {
                onPromptRequest(
                    PromptRequest.TextPrompt(
                        title = Uri.parse(url).host ?: url,
                        inputLabel = message,
                        inputValue = defaultValue ?: "",
                        onConfirm = { _, value -> result.confirm(value) },
                        onDismiss = { result.cancel() },
                    ),
                )
            }
            return true
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            notifyObservers {
                onPromptRequest(
                    PromptRequest.File(
                        mimeTypes = fileChooserParams.acceptTypes,
                        isMultipleFilesSelection = fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE,
                        onSingleFileSelected = { _, uri -> filePathCallback.onReceiveValue(arrayOf(uri)) },
                        onMultipleFilesSelected = { _, uris -> filePathCallback.onReceiveValue(uris) },
                        onDismiss = { filePathCallback.onReceiveValue(null) },
                    ),
                )
            }
            return true
        }

        override fun onPermissionRequest(request: WebPermissionRequest) {
            notifyObservers { onContentPermissionRequest(SystemPermissionRequest(request)) }
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            notifyObservers { onContentPermissionRequest(GeolocationPermissionRequest(origin, callback)) }
        }
    }

    /** Settings of this session, read from and written to its WebView. */
    private inner class SessionSettings : Settings() {
        override var javascriptEnabled: Boolean
            get() = webView.settings.javaScriptEnabled
            set(value) { webView.settings.javaScriptEnabled = value }
        override var domStorageEnabled: Boolean
            get() = webView.settings.domStorageEnabled
            set(value) { webView.settings.domStorageEnabled = value }
        override var userAgentString: String?
            get() = webView.settings.userAgentString
            set(value) { webView.settings.userAgentString = value }
        override var mediaPlaybackRequiresUserGesture: Boolean
            get() = webView.settings.mediaPlaybackRequiresUserGesture
            set(value) { webView.settings.mediaPlaybackRequiresUserGesture = value }
        override var javaScriptCanOpenWindowsAutomatically: Boolean
            get() = webView.settings.javaScriptCanOpenWindowsAutomatically
            set(value) { webView.settings.javaScriptCanOpenWindowsAutomatically = value }
        override var displayZoomControls: Boolean
            get() = webView.settings.displayZoomControls
            set(value) { webView.settings.displayZoomControls = value }
        override var supportZoom: Boolean
            get() = webView.settings.supportZoom()
            set(value) { webView.settings.setSupportZoom(value) }
        override var loadWithOverviewMode: Boolean
            get() = webView.settings.loadWithOverviewMode
            set(value) { webView.settings.loadWithOverviewMode = value }
        override var useWideViewPort: Boolean?
            get() = webView.settings.useWideViewPort
            set(value) { webView.settings.useWideViewPort = value ?: false }
        override var allowFileAccess: Boolean
            get() = webView.settings.allowFileAccess
            set(value) { webView.settings.allowFileAccess = value }
        override var allowContentAccess: Boolean
            get() = webView.settings.allowContentAccess
            set(value) { webView.settings.allowContentAccess = value }
        override var verticalScrollBarEnabled: Boolean
            get() = webView.isVerticalScrollBarEnabled
            set(value) { webView.isVerticalScrollBarEnabled = value }
        override var horizontalScrollBarEnabled: Boolean
            get() = webView.isHorizontalScrollBarEnabled
            set(value) { webView.isHorizontalScrollBarEnabled = value }
        override var supportMultipleWindows: Boolean
            get() = webView.settings.supportMultipleWindows()
            set(value) { webView.settings.setSupportMultipleWindows(value) }
        override var loadsImagesAutomatically: Boolean
            get() = webView.settings.loadsImagesAutomatically
            set(value) { webView.settings.loadsImagesAutomatically = value }
        override var blockNetworkImage: Boolean
            get() = webView.settings.blockNetworkImage
            set(value) { webView.settings.blockNetworkImage = value }
        override var fontSizeFactor: Float?
            get() = webView.settings.textZoom / PERCENT
            set(value) { webView.settings.textZoom = ((value ?: 1f) * PERCENT).toInt() }
        override var preferredColorScheme: PreferredColorScheme = PreferredColorScheme.System
            set(value) {
                field = value
                applyColorScheme(value)
            }
    }

    companion object {
        private const val PROGRESS_DONE = 100
        private const val PERCENT = 100f
        private val WEB_SCHEMES = setOf("http", "https", "about", "data", "file", "javascript", "blob", "content")

        /** The same browser asking for the desktop version of pages. */
        internal fun toDesktopUserAgent(userAgent: String): String =
            userAgent.replace(Regex("\\(Linux; Android[^)]*\\)"), "(X11; Linux x86_64)").replace(" Mobile", "")
    }
}

/** Reads a setting that an engine may not have. */
private fun Settings.javascriptEnabledOr(default: Boolean): Boolean =
    runCatching { javascriptEnabled }.getOrDefault(default)

/** The user agent the engine sets, if it has that setting and sets one. */
private fun Settings.userAgentOrNull(): String? = runCatching { userAgentString }.getOrNull()

/** A page's request for camera, microphone or protected media. */
internal class SystemPermissionRequest(private val request: WebPermissionRequest) : PermissionRequest {
    override val uri: String = request.origin.toString()
    override val id: String = java.util.UUID.randomUUID().toString()
    override val permissions: List<Permission> = request.resources.map { resource ->
        when (resource) {
            WebPermissionRequest.RESOURCE_VIDEO_CAPTURE -> Permission.ContentVideoCapture(resource)
            WebPermissionRequest.RESOURCE_AUDIO_CAPTURE -> Permission.ContentAudioCapture(resource)
            WebPermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> Permission.ContentProtectedMediaId(resource)
            else -> Permission.Generic(resource)
        }
    }

    override fun grant(permissions: List<Permission>) {
        request.grant(permissions.mapNotNull { it.id }.toTypedArray())
    }

    override fun reject() = request.deny()
}

/** A page's request for the location. */
internal class GeolocationPermissionRequest(
    private val origin: String,
    private val callback: GeolocationPermissions.Callback,
) : PermissionRequest {
    override val uri: String = origin
    override val id: String = java.util.UUID.randomUUID().toString()
    override val permissions: List<Permission> = listOf(Permission.ContentGeoLocation())

    override fun grant(permissions: List<Permission>) = callback.invoke(origin, true, false)

    override fun reject() = callback.invoke(origin, false, false)
}
