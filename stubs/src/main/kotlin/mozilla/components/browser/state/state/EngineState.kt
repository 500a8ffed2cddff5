// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineSessionState

/**
 * A tab's engine side: its live [engineSession] (if one is made yet) and the last saved state,
 * used to make one again.
 */
data class EngineState(
    val engineSession: EngineSession? = null,
    val engineSessionState: EngineSessionState? = null,
    val engineObserver: EngineSession.Observer? = null,
    val crashed: Boolean = false,
    val timestamp: Long? = null,
)
