package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R

/**
 * When open tabs close by themselves: after a day, a week or a month (the first one on wins), or by hand.
 */
class TabsSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.tabs_preferences, rootKey)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_tabs))
    }
}
