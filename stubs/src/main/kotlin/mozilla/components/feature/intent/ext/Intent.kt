// Stand-in for Mozilla Android Components feature-intent, written from the app's calls.
package mozilla.components.feature.intent.ext

import android.content.Intent
import mozilla.components.support.utils.SafeIntent

/** The intent extra naming the session a processor opened. */
const val EXTRA_SESSION_ID = "activeSessionId"

/** The session id a processor put in this intent, if any. */
fun Intent.getSessionId(): String? = getStringExtra(EXTRA_SESSION_ID)

fun SafeIntent.getSessionId(): String? = getStringExtra(EXTRA_SESSION_ID)

/** Names the session opened for this intent. */
fun Intent.putSessionId(sessionId: String?): Intent = putExtra(EXTRA_SESSION_ID, sessionId)
