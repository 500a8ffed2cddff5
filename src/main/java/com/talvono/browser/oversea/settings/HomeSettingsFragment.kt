package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import app.settings.prefs.HomeToWallpaperAction
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R

/**
 * Where a launch starts: always on the homepage, on it after four hours away, or on the last tab;
 * and the wallpaper strip.
 */
class HomeSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.home_preferences, rootKey)
        // The wallpaper strip opens the wallpaper screen on the tapped wallpaper.
        findPreference<WallpaperPreference>(getString(R.string.pref_key_wallpaper))?.onWallpaperSelected = {
            findNavController().navigate(HomeToWallpaperAction(it))
        }
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_home))
    }
}
