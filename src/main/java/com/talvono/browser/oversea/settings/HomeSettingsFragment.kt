package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R

/**
 * Where a launch starts: always on the homepage, on it after four hours away, or on the last tab.
 */
class HomeSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.home_preferences, rootKey)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_home))
    }
}
