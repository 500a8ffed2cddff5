// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.history

import mozilla.components.concept.storage.PageVisit

/** Told by the engine of each page visited and each page title, to keep the browsing history. */
interface HistoryTrackingDelegate {
    suspend fun onVisited(uri: String, visit: PageVisit)
    suspend fun onTitleChanged(uri: String, title: String)
}
