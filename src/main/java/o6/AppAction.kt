package o6

import mozilla.components.lib.state.Action
import y6.Mode

/** Actions of the [AppStore]. */
sealed class AppAction : Action {
    /** The browsing mode home shows changed. */
    data class ModeChange(val mode: Mode) : AppAction()
}
