// Stand-in for Mozilla Android Components concept-base, written from the app's calls.
package mozilla.components.concept.base.crash

import kotlinx.coroutines.Job

/** Takes caught exceptions and breadcrumbs for crash reports. */
interface CrashReporting {
    fun submitCaughtException(throwable: Throwable): Job
    fun recordCrashBreadcrumb(breadcrumb: Breadcrumb)
}
