// Stand-in for Mozilla Android Components feature-session, written from the app's calls.
package mozilla.components.feature.session

import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.storage.HistoryStorage
import mozilla.components.concept.storage.PageVisit

/** Keeps the engine's page visits and titles in [historyStorage]. */
class HistoryDelegate(private val historyStorage: Lazy<HistoryStorage>) : HistoryTrackingDelegate {
    override suspend fun onVisited(uri: String, visit: PageVisit) = historyStorage.value.recordVisit(uri, visit)

    override suspend fun onTitleChanged(uri: String, title: String) = historyStorage.value.recordObservation(uri, title)
}
