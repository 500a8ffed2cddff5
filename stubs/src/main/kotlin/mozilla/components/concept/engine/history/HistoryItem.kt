// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.history

/** One entry of a session's back/forward list. */
data class HistoryItem(val title: String, val uri: String)
