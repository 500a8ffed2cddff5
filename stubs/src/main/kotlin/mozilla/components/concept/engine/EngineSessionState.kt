// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine

import android.util.JsonWriter

/** A session's saved state, which [EngineSession.restoreState] can bring back. */
interface EngineSessionState {
    /** Writes this state as one JSON value. */
    fun writeTo(writer: JsonWriter)
}
