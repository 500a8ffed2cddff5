// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine

import android.content.Context
import android.util.AttributeSet
import org.json.JSONObject

/** A browser engine: makes sessions (pages) and views that draw them. */
interface Engine {
    /** Makes a view that can show a session. */
    fun createView(context: Context, attrs: AttributeSet? = null): EngineView

    /** Makes a new session; [private] sessions keep no history, cookies or cache on disk. */
    fun createSession(private: Boolean = false, contextId: String? = null): EngineSession

    /** Reads a session state saved by [EngineSessionState.writeTo]. */
    fun createSessionState(json: JSONObject): EngineSessionState

    /** The engine's name. */
    fun name(): String

    /** Starts resolving and connecting to [url]'s host ahead of a load. */
    fun speculativeConnect(url: String)

    /** Gets the engine ready ahead of its first use. */
    fun warmUp() = Unit

    /** The defaults every new session of this engine gets. */
    val settings: Settings
}
