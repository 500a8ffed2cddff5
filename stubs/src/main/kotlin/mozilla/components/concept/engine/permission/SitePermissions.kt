// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.permission


/** The permissions the user gave or refused one site ([origin]). */
data class SitePermissions(
    val origin: String,
    val location: Status = Status.NO_DECISION,
    val notification: Status = Status.NO_DECISION,
    val microphone: Status = Status.NO_DECISION,
    val camera: Status = Status.NO_DECISION,
    val bluetooth: Status = Status.NO_DECISION,
    val localStorage: Status = Status.NO_DECISION,
    val autoplayAudible: AutoplayStatus = AutoplayStatus.BLOCKED,
    val autoplayInaudible: AutoplayStatus = AutoplayStatus.ALLOWED,
    val mediaKeySystemAccess: Status = Status.NO_DECISION,
    val savedAt: Long,
) : java.io.Serializable {
    enum class Status(val id: Int) {
        BLOCKED(-1), NO_DECISION(0), ALLOWED(1);

        fun isAllowed() = this == ALLOWED
        fun doNotAskAgain() = this == ALLOWED || this == BLOCKED
        fun toggle(): Status = if (this == ALLOWED) BLOCKED else ALLOWED
        fun toAutoplayStatus(): AutoplayStatus = if (this == ALLOWED) AutoplayStatus.ALLOWED else AutoplayStatus.BLOCKED
    }

    enum class AutoplayStatus(val id: Int) {
        BLOCKED(-1), ALLOWED(1);

        fun toStatus(): Status = if (this == ALLOWED) Status.ALLOWED else Status.BLOCKED
    }

    /** The stored decision for [permission], if it is one a site can hold. */
    fun get(permission: Permission): Status? = when (permission) {
        is Permission.ContentGeoLocation, is Permission.AppLocationCoarse, is Permission.AppLocationFine -> location
        is Permission.ContentNotification -> notification
        is Permission.ContentAudioCapture, is Permission.AppAudio -> microphone
        is Permission.ContentVideoCapture, is Permission.AppCamera -> camera
        is Permission.ContentProtectedMediaId -> mediaKeySystemAccess
        is Permission.ContentAutoPlayAudible -> autoplayAudible.toStatus()
        is Permission.ContentAutoPlayInaudible -> autoplayInaudible.toStatus()
        else -> null
    }
}
