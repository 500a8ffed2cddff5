// Stand-in for Mozilla Android Components feature-session, written from the app's calls.
package mozilla.components.feature.session

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import android.os.Build
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.base.crash.CrashReporting

/**
 * Picture-in-picture: Home while the tab [tabId] (the selected tab when null) shows full-screen
 * media puts [activity] into a PiP window.
 */
class PictureInPictureFeature(
    val store: BrowserStore,
    private val activity: Activity,
    private val crashReporting: CrashReporting? = null,
    val tabId: String? = null,
) {
    private val hasSystemFeature = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /** Enters PiP when the page shows media full screen; true when it did. */
    fun onHomePressed(): Boolean {
        val fullScreen = store.state.findTabOrCustomTabOrSelectedTab(tabId)?.content?.fullScreen ?: false
        return fullScreen && enterPipModeCompat()
    }

    /** Enters PiP if the device can; true when it did. */
    fun enterPipModeCompat(): Boolean {
        if (!hasSystemFeature || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        return try {
            activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        } catch (e: IllegalStateException) {
            crashReporting?.submitCaughtException(e)
            false
        }
    }

    /** Records in the store that the tab entered or left PiP. */
    fun onPictureInPictureModeChanged(enabled: Boolean) {
        val id = tabId ?: store.state.selectedTabId ?: return
        store.dispatch(ContentAction.PictureInPictureChangedAction(id, enabled))
    }
}
