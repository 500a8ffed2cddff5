// Stand-in for Mozilla Android Components browser-engine-system, written from the app's calls.
package mozilla.components.browser.engine.system

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineSessionState
import mozilla.components.concept.engine.EngineView
import mozilla.components.concept.engine.Settings
import org.json.JSONObject

/**
 * The engine on Android's own WebView. [defaultSettings] are what every new session starts
 * with; changing [settings] later reaches sessions on their next load or reload.
 */
class SystemEngine(
    private val context: Context,
    private val defaultSettings: Settings? = null,
) : Engine {
    override val settings: Settings = defaultSettings ?: DefaultSettings()

    override fun createView(context: Context, attrs: AttributeSet?): EngineView = SystemEngineView(context, attrs)

    override fun createSession(private: Boolean, contextId: String?): EngineSession =
        SystemEngineSession(context, settings, private)

    override fun createSessionState(json: JSONObject): EngineSessionState = SystemEngineSessionState.fromJSON(json)

    override fun name(): String = "System"

    /** WebView has no way to connect ahead of a load, so nothing is done. */
    override fun speculativeConnect(url: String) = Unit

    /** Loads WebView's code ahead of the first page. */
    override fun warmUp() {
        WebView(context).destroy()
    }
}
