// Stand-in for Mozilla Android Components lib-crash, written from the app's calls.
package mozilla.components.lib.crash

import android.util.Log
import kotlinx.coroutines.Job
import mozilla.components.concept.base.crash.Breadcrumb
import mozilla.components.concept.base.crash.CrashReporting
import java.util.ArrayDeque

/**
 * Keeps the last [maxBreadcrumbs] breadcrumbs and writes caught exceptions, with them, to the
 * log. No report is sent anywhere.
 */
class CrashReporter(
    private val enabled: Boolean = true,
    private val maxBreadcrumbs: Int = 30,
) : CrashReporting {
    private val breadcrumbs = ArrayDeque<Breadcrumb>()

    /** The breadcrumbs kept, oldest first. */
    val crashBreadcrumbs: List<Breadcrumb>
        @Synchronized get() = breadcrumbs.toList()

    @Synchronized
    override fun recordCrashBreadcrumb(breadcrumb: Breadcrumb) {
        if (breadcrumbs.size >= maxBreadcrumbs) breadcrumbs.removeFirst()
        breadcrumbs.addLast(breadcrumb)
    }

    override fun submitCaughtException(throwable: Throwable): Job {
        if (enabled) {
            val trail = crashBreadcrumbs.joinToString("\n") { "${it.category}: ${it.message} ${it.data}" }
            Log.e(TAG, "Caught exception\n$trail", throwable)
        }
        return Job().also { it.complete() }
    }

    private companion object {
        const val TAG = "CrashReporter"
    }
}
