// Stand-in for Mozilla Android Components feature-sitepermissions, written from the app's calls.
package mozilla.components.feature.sitepermissions

import mozilla.components.concept.engine.permission.Permission

/** What to do for each kind of permission when the user has not decided for a site. */
data class SitePermissionsRules(
    val camera: Action = Action.ASK_TO_ALLOW,
    val location: Action = Action.ASK_TO_ALLOW,
    val notification: Action = Action.ASK_TO_ALLOW,
    val microphone: Action = Action.ASK_TO_ALLOW,
    val autoplayAudible: AutoplayAction = AutoplayAction.BLOCKED,
    val autoplayInaudible: AutoplayAction = AutoplayAction.ALLOWED,
    val persistentStorage: Action = Action.ASK_TO_ALLOW,
    val mediaKeySystemAccess: Action = Action.ASK_TO_ALLOW,
) {
    enum class Action { ALLOWED, BLOCKED, ASK_TO_ALLOW }
    enum class AutoplayAction { ALLOWED, BLOCKED }

    /** The rule for [permission]. */
    fun getActionFrom(permission: Permission): Action = when (permission) {
        is Permission.ContentVideoCapture, is Permission.AppCamera -> camera
        is Permission.ContentAudioCapture, is Permission.AppAudio -> microphone
        is Permission.ContentGeoLocation, is Permission.AppLocationCoarse, is Permission.AppLocationFine -> location
        is Permission.ContentNotification -> notification
        is Permission.ContentProtectedMediaId -> mediaKeySystemAccess
        is Permission.ContentAutoPlayAudible -> if (autoplayAudible == AutoplayAction.ALLOWED) Action.ALLOWED else Action.BLOCKED
        is Permission.ContentAutoPlayInaudible -> if (autoplayInaudible == AutoplayAction.ALLOWED) Action.ALLOWED else Action.BLOCKED
        else -> Action.ASK_TO_ALLOW
    }
}
