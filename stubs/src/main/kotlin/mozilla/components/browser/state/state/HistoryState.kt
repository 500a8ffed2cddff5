// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

import mozilla.components.concept.engine.history.HistoryItem

/** A session's back/forward list and where in it the page is. */
data class HistoryState(
    val items: List<HistoryItem> = emptyList(),
    val currentIndex: Int = 0,
)
