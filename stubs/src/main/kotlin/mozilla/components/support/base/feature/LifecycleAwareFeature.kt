// Stand-in for Mozilla Android Components support-base, written from the app's calls.
package mozilla.components.support.base.feature

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A feature that runs between [start] and [stop], following a lifecycle. */
interface LifecycleAwareFeature : DefaultLifecycleObserver {
    fun start()
    fun stop()

    override fun onStart(owner: LifecycleOwner) {
        start()
    }

    override fun onStop(owner: LifecycleOwner) {
        stop()
    }
}

/** Something that can take the Back (and Home) button. */
interface UserInteractionHandler {
    /** Returns true when Back was used up here. */
    fun onBackPressed(): Boolean

    /** Returns true when Home was used up here. */
    fun onHomePressed(): Boolean = false
}

/** Something that takes the result of an activity it started. */
interface ActivityResultHandler {
    /** Returns true when the result was for this handler. */
    fun onActivityResult(requestCode: Int, data: Intent?, resultCode: Int): Boolean
}

/** Asks the app to request Android permissions for it. */
typealias OnNeedToRequestPermissions = (permissions: Array<String>) -> Unit

/** A feature that needs Android permissions and is told the user's answer. */
interface PermissionsFeature {
    val onNeedToRequestPermissions: OnNeedToRequestPermissions

    fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray)
}
