package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.selverel.browser.lite.R

/**
 * Whether quitting from the menu deletes the browsing data first.
 */
class DeleteBrowsingDataOnQuitFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.delete_browsing_data_quit_preferences, rootKey)
    }
}
