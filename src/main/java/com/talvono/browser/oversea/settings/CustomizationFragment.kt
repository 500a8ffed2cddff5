package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R

/**
 * The theme: light, dark, following the device or the battery saver; it applies from the next start.
 */
class CustomizationFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.customization_preferences, rootKey)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_customize))
    }
}
