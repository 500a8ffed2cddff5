// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

import mozilla.components.browser.state.state.recover.RecoverableTab

/** The tabs closed last, which an undo can bring back; [tag] names that closing. */
data class UndoHistoryState(
    val tag: String? = null,
    val tabs: List<RecoverableTab> = emptyList(),
    val selectedTabId: String? = null,
)
