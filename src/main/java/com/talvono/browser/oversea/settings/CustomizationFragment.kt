package com.talvono.browser.oversea.settings

import android.os.Build
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R

/**
 * The theme: light, dark, following the device or the battery saver; it applies from the next start.
 */
class CustomizationFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.customization_preferences, rootKey)
        // The third choice is the device's theme from Android 9 and the battery saver before it, as
        // the app reads them at start (BrowserApplication).
        findPreference<Preference>(getString(R.string.pref_key_follow_device_theme))!!.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        findPreference<Preference>(getString(R.string.pref_key_auto_battery_theme))!!.isVisible = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_customize))
    }
}
