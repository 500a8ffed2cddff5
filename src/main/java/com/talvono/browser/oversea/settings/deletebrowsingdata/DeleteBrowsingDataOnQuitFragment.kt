package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R

/**
 * Whether quitting from the menu deletes the browsing data first.
 */
class DeleteBrowsingDataOnQuitFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.delete_browsing_data_quit_preferences, rootKey)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_delete_browsing_data_on_quit))
    }
}
