package y6

import app.browsing.BrasaZoStore

/**
 * Home's view of the browsing mode: [brasaZoManager] holds the mode, [dispatchModeChanges] passes
 * a mode on to the app store.
 */
class HomeModeController(
    val brasaZoManager: BrasaZoStore,
    val dispatchModeChanges: (Mode) -> Unit,
)
