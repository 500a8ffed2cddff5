// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.permission

/** A permission a page or the engine asks for; [id] is the engine's or Android's name for it. */
sealed class Permission(open val id: String? = null, open val desc: String? = null) {
    data class ContentVideoCapture(override val id: String? = "ContentVideoCapture", override val desc: String? = "") : Permission(id, desc)
    data class ContentAudioCapture(override val id: String? = "ContentAudioCapture", override val desc: String? = "") : Permission(id, desc)
    data class ContentGeoLocation(override val id: String? = "ContentGeoLocation", override val desc: String? = "") : Permission(id, desc)
    data class ContentNotification(override val id: String? = "ContentNotification", override val desc: String? = "") : Permission(id, desc)
    data class ContentProtectedMediaId(override val id: String? = "ContentProtectedMediaId", override val desc: String? = "") : Permission(id, desc)
    data class ContentAutoPlayAudible(override val id: String? = "ContentAutoPlayAudible", override val desc: String? = "") : Permission(id, desc)
    data class ContentAutoPlayInaudible(override val id: String? = "ContentAutoPlayInaudible", override val desc: String? = "") : Permission(id, desc)
    data class AppCamera(override val id: String? = android.Manifest.permission.CAMERA, override val desc: String? = "") : Permission(id, desc)
    data class AppAudio(override val id: String? = android.Manifest.permission.RECORD_AUDIO, override val desc: String? = "") : Permission(id, desc)
    data class AppLocationCoarse(override val id: String? = android.Manifest.permission.ACCESS_COARSE_LOCATION, override val desc: String? = "") : Permission(id, desc)
    data class AppLocationFine(override val id: String? = android.Manifest.permission.ACCESS_FINE_LOCATION, override val desc: String? = "") : Permission(id, desc)
    data class Generic(override val id: String?, override val desc: String? = "") : Permission(id, desc)
}

/** A request for [permissions] from [uri]; the receiver grants or rejects it once. */
interface PermissionRequest {
    val uri: String?
    val id: String
    val permissions: List<Permission>
    fun grant(permissions: List<Permission> = this.permissions)
    fun grantIf(predicate: (Permission) -> Boolean) {
        val granted = permissions.filter(predicate)
        if (granted.isNotEmpty()) grant(granted) else reject()
    }
    fun reject()
    fun containsVideoAndAudioSources(): Boolean =
        permissions.any { it is Permission.ContentVideoCapture } && permissions.any { it is Permission.ContentAudioCapture }
}
