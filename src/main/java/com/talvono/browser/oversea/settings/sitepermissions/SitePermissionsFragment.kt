package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R

/**
 * The default rule of each permission a site can ask for, and the sites with their own decisions.
 */
class SitePermissionsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.site_permissions_preferences, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if (preference.key == getString(R.string.pref_key_site_permissions_exceptions)) {
            findNavController().navigate(R.id.action_sitePermissionsFragment_to_sitePermissionsExceptionsFragment)
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_site_permissions))
    }
}
