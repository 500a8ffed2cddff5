// Stand-in for Mozilla Android Components feature-intent, written from the app's calls.
package mozilla.components.feature.intent.processing

import android.content.Intent

/** Handles an incoming intent; true when it was for this processor. */
interface IntentProcessor {
    fun process(intent: Intent): Boolean
}
