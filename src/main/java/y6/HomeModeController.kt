package y6

import app.browsing.BrowsingModeStore

/**
 * Home's view of the browsing mode: [browsingModeManager] holds the mode, [dispatchModeChanges] passes
 * a mode on to the app store.
 */
class HomeModeController(
    val browsingModeManager: BrowsingModeStore,
    val dispatchModeChanges: (Mode) -> Unit,
)
