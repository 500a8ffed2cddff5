package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.settings.prefs.PrivateBrowsingPreferenceListener
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.getPreferenceKey

/**
 * Whether screenshots may be taken of private tabs.
 */
class PrivateBrowsingFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.private_browsing_preferences, rootKey)
        findPreference<Preference>(requireContext().getPreferenceKey(R.string.pref_key_allow_screenshots_in_private_mode))
            ?.onPreferenceChangeListener = PrivateBrowsingPreferenceListener(this)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_private_browsing))
    }
}
