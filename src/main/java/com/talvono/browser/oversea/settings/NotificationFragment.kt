package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.prefs2.AppPreferences
import app.settings.prefs.NotificationPreferenceListener
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.ext.getPreferenceKey

/**
 * Whether the app shows its notifications (stored in the app's own preferences file).
 */
class NotificationFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = AppPreferences.PREF_KEY_BROWSER_PREFERENCES
        setPreferencesFromResource(R.xml.notifications_preferences, rootKey)
        findPreference<SwitchPreferenceCompat>(requireContext().getPreferenceKey(R.string.pref_key_show_notifications))?.apply {
            onPreferenceChangeListener = NotificationPreferenceListener(this, this@NotificationFragment)
        }
        updatePreferences()
    }

    /** Shows the stored value on the switch. */
    fun updatePreferences() {
        findPreference<SwitchPreferenceCompat>(requireContext().getPreferenceKey(R.string.pref_key_show_notifications))
            ?.isChecked = requireContext().appPreferences.showNotification
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_notifications))
    }

    companion object {
        const val stable = 0
    }
}
