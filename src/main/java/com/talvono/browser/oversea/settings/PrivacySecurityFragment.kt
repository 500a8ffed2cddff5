package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.prefs2.AppPreferences
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.getPreferenceKey

/**
 * Personalized content and personalized ads. Both live in the app's own preferences file; turning
 * one off asks first.
 */
class PrivacySecurityFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = AppPreferences.PREF_KEY_BROWSER_PREFERENCES
        setPreferencesFromResource(R.xml.privacy_security_preferences, rootKey)
        updatePreferences()
    }

    private fun updatePreferences() {
        findPreference<SwitchPreferenceCompat>(requireContext().getPreferenceKey(R.string.pref_key_personalized_service))?.apply {
            onPreferenceChangeListener = PrivacyPreferenceChangeListener(this, this@PrivacySecurityFragment)
        }
        findPreference<SwitchPreferenceCompat>(requireContext().getPreferenceKey(R.string.pref_key_personalized_advertising))?.apply {
            onPreferenceChangeListener = PrivacyToggleChangeListener(this, this@PrivacySecurityFragment)
        }
    }

    /** The confirm dialog's cancel: the switch stays on. */
    fun keepOn(switch: SwitchPreferenceCompat): () -> Unit = { switch.isChecked = true }

    /** The confirm dialog's confirm: the switch, and the setting it stores, turn off. */
    fun turnOff(switch: SwitchPreferenceCompat): () -> Unit = { switch.isChecked = false }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_privacy_security))
    }
}
