package services

import android.content.Context
import android.content.Intent
import app.analytics.Analytics2
import app.utils.CommonUtils

/**
 * The app-wide analytics and helpers, filled by the Application before anything reports an event.
 */
object AppAnalyticsHolder {

    lateinit var analytics: Analytics2

    lateinit var commonUtils: CommonUtils

    /**
     * Starts the service in the background, as the self-update service is started.
     */
    @JvmStatic
    fun startService(context: Context, intent: Intent) {
        context.startService(intent)
    }
}
