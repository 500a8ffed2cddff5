package o6

import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store
import y6.Mode

/** App-wide state outside the browser store: the browsing mode home shows. */
data class AppState(val mode: Mode = Mode.Normal) : State

/** Reduces [AppAction]s into the [AppState]. */
fun appStateReducer(state: AppState, action: AppAction): AppState = when (action) {
    is AppAction.ModeChange -> state.copy(mode = action.mode)
}

/** The app store that Components holds as appStore. */
class AppStore(initialState: AppState = AppState()) :
    Store<AppState, AppAction>(initialState, ::appStateReducer)
