// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine

import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme
import mozilla.components.concept.engine.request.RequestInterceptor

/**
 * Engine and session settings. An engine overrides the ones it has; the others throw
 * [UnsupportedSettingException].
 */
abstract class Settings {
    open var javascriptEnabled: Boolean get() = unsupported(); set(value) = unsupported()
    open var domStorageEnabled: Boolean get() = unsupported(); set(value) = unsupported()
    open var webFontsEnabled: Boolean get() = unsupported(); set(value) = unsupported()
    open var automaticFontSizeAdjustment: Boolean get() = unsupported(); set(value) = unsupported()
    open var automaticLanguageAdjustment: Boolean get() = unsupported(); set(value) = unsupported()
    open var requestInterceptor: RequestInterceptor? get() = unsupported(); set(value) = unsupported()
    open var userAgentString: String? get() = unsupported(); set(value) = unsupported()
    open var mediaPlaybackRequiresUserGesture: Boolean get() = unsupported(); set(value) = unsupported()
    open var javaScriptCanOpenWindowsAutomatically: Boolean get() = unsupported(); set(value) = unsupported()
    open var displayZoomControls: Boolean get() = unsupported(); set(value) = unsupported()
    open var supportZoom: Boolean get() = unsupported(); set(value) = unsupported()
    open var loadWithOverviewMode: Boolean get() = unsupported(); set(value) = unsupported()
    open var useWideViewPort: Boolean? get() = unsupported(); set(value) = unsupported()
    open var allowFileAccess: Boolean get() = unsupported(); set(value) = unsupported()
    open var allowContentAccess: Boolean get() = unsupported(); set(value) = unsupported()
    open var allowFileAccessFromFileURLs: Boolean get() = unsupported(); set(value) = unsupported()
    open var allowUniversalAccessFromFileURLs: Boolean get() = unsupported(); set(value) = unsupported()
    open var verticalScrollBarEnabled: Boolean get() = unsupported(); set(value) = unsupported()
    open var horizontalScrollBarEnabled: Boolean get() = unsupported(); set(value) = unsupported()
    open var remoteDebuggingEnabled: Boolean get() = unsupported(); set(value) = unsupported()
    open var supportMultipleWindows: Boolean get() = unsupported(); set(value) = unsupported()
    open var preferredColorScheme: PreferredColorScheme get() = unsupported(); set(value) = unsupported()
    open var fontSizeFactor: Float? get() = unsupported(); set(value) = unsupported()
    open var forceUserScalableContent: Boolean get() = unsupported(); set(value) = unsupported()
    open var loadsImagesAutomatically: Boolean get() = unsupported(); set(value) = unsupported()
    open var blockNetworkImage: Boolean get() = unsupported(); set(value) = unsupported()
    open var historyTrackingDelegate: HistoryTrackingDelegate? get() = unsupported(); set(value) = unsupported()

    private fun unsupported(): Nothing = throw UnsupportedSettingException()
}

/** Settings held in plain fields, for engines to start sessions with. */
open class DefaultSettings(
    override var javascriptEnabled: Boolean = true,
    override var domStorageEnabled: Boolean = true,
    override var webFontsEnabled: Boolean = true,
    override var automaticFontSizeAdjustment: Boolean = true,
    override var automaticLanguageAdjustment: Boolean = true,
    override var requestInterceptor: RequestInterceptor? = null,
    override var userAgentString: String? = null,
    override var mediaPlaybackRequiresUserGesture: Boolean = true,
    override var javaScriptCanOpenWindowsAutomatically: Boolean = false,
    override var displayZoomControls: Boolean = true,
    override var supportZoom: Boolean = true,
    override var loadWithOverviewMode: Boolean = false,
    override var useWideViewPort: Boolean? = null,
    override var allowFileAccess: Boolean = true,
    override var allowContentAccess: Boolean = true,
    override var allowFileAccessFromFileURLs: Boolean = false,
    override var allowUniversalAccessFromFileURLs: Boolean = false,
    override var verticalScrollBarEnabled: Boolean = true,
    override var horizontalScrollBarEnabled: Boolean = true,
    override var remoteDebuggingEnabled: Boolean = false,
    override var supportMultipleWindows: Boolean = false,
    override var preferredColorScheme: PreferredColorScheme = PreferredColorScheme.System,
    override var fontSizeFactor: Float? = 1.0F,
    override var forceUserScalableContent: Boolean = false,
    override var loadsImagesAutomatically: Boolean = true,
    override var blockNetworkImage: Boolean = false,
    override var historyTrackingDelegate: HistoryTrackingDelegate? = null,
) : Settings()
