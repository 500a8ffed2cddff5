package com.talvono.browser.oversea.view.shortcut

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mk.VisitInfo
import mozilla.components.concept.storage.VisitType
import mozilla.components.support.ktx.kotlin.k

/**
 * Loads the most recently visited history items when the owner starts, gives untitled
 * visits a title taken from their URL and keeps one visit per title.
 */
class RecentVisitsFeature() : DefaultLifecycleObserver {
    /**
     * Kept so onStop can cancel a load that onStart began and has not yet finished.
     */
    private var job: Job? = null

    override fun onStop(owner: LifecycleOwner) {
        // A load still running when the owner stops is cancelled, so its result is not delivered
        // after onStop.
        job?.cancel()
    }

    override fun onStart(owner: LifecycleOwner) {
        job = scope.launch {
            // A null or empty title falls back to visitInfo.url.k(). This runs before the title
            // de-duplication, so untitled visits are compared by that derived title.
            val visits = loadRecentVisits(emptyList()).map { visitInfo ->
                val title =
                    if (visitInfo.title.isNullOrEmpty()) visitInfo.url.k() else visitInfo.title
                // Only the title changes. Every other field is carried over as is.
                VisitInfo(
                    visitInfo.url,
                    title,
                    visitInfo.visitTime,
                    visitInfo.visitType,
                    visitInfo.previewImageUrl,
                    visitInfo.isHidden
                )
            }

            // Keep only the first visit for each title.
            val visitsFiltered = visits.distinctBy { it.title }
                .take(MAX_VISITS_TO_DISPLAY)

            // Only delivery runs on the main dispatcher. Loading and filtering stay in scope.
            withContext(Dispatchers.Main) {
                saveVisits(visitsFiltered)
            }
        }
    }

    // No scope, visit source or consumer is set up, so each of these fails when used.
    private val scope: CoroutineScope
        get() = throw NullPointerException()

    private suspend fun loadRecentVisits(excludeTypes: List<VisitType>): List<VisitInfo> =
        throw NullPointerException()

    private fun saveVisits(visits: List<VisitInfo>): Nothing = throw NullPointerException()

    companion object {
        const val MAX_VISITS_TO_DISPLAY = 10
    }
}
