package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.getPreferenceKey

/**
 * The font size of web pages, in percent; pages take it on their next load.
 */
class AccessibilityFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.accessibility_preferences, rootKey)
        findPreference<TextPercentageSeekBarPreference>(requireContext().getPreferenceKey(R.string.pref_key_text_size))?.apply {
            summary = "$value%"
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                preference.summary = "$newValue%"
                requireContext().components.core.engine.settings.fontSizeFactor = (newValue as Int) / 100f
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_accessibility))
    }
}
