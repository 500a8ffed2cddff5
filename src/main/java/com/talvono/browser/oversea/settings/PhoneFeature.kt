package com.talvono.browser.oversea.settings

import androidx.annotation.StringRes
import com.selverel.browser.lite.R
import mozilla.components.concept.engine.permission.SitePermissions

/**
 * The permissions a site can ask for, each with its label and the key of its default rule.
 */
enum class PhoneFeature(@StringRes val labelRes: Int, @StringRes val prefKeyRes: Int) {
    CAMERA(R.string.preference_phone_feature_camera, R.string.pref_key_phone_feature_camera),
    LOCATION(R.string.preference_phone_feature_location, R.string.pref_key_phone_feature_location),
    MICROPHONE(R.string.preference_phone_feature_microphone, R.string.pref_key_phone_feature_microphone),
    NOTIFICATION(R.string.preference_phone_feature_notification, R.string.pref_key_phone_feature_notification),
    AUTOPLAY_AUDIBLE(R.string.preference_phone_feature_autoplay_audible, R.string.pref_key_phone_feature_autoplay_audible),
    AUTOPLAY_INAUDIBLE(R.string.preference_phone_feature_autoplay_inaudible, R.string.pref_key_phone_feature_autoplay_inaudible);

    /** What [sitePermissions] holds for this feature. */
    fun getStatus(sitePermissions: SitePermissions): SitePermissions.Status = when (this) {
        CAMERA -> sitePermissions.camera
        LOCATION -> sitePermissions.location
        MICROPHONE -> sitePermissions.microphone
        NOTIFICATION -> sitePermissions.notification
        AUTOPLAY_AUDIBLE -> sitePermissions.autoplayAudible.toStatus()
        AUTOPLAY_INAUDIBLE -> sitePermissions.autoplayInaudible.toStatus()
    }

    /** [sitePermissions] with this feature set to [status]. */
    fun update(sitePermissions: SitePermissions, status: SitePermissions.Status): SitePermissions = when (this) {
        CAMERA -> sitePermissions.copy(camera = status)
        LOCATION -> sitePermissions.copy(location = status)
        MICROPHONE -> sitePermissions.copy(microphone = status)
        NOTIFICATION -> sitePermissions.copy(notification = status)
        AUTOPLAY_AUDIBLE -> sitePermissions.copy(autoplayAudible = status.toAutoplayStatus())
        AUTOPLAY_INAUDIBLE -> sitePermissions.copy(autoplayInaudible = status.toAutoplayStatus())
    }
}
