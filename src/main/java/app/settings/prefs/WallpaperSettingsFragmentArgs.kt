package app.settings.prefs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the wallpaper settings screen: the wallpaper shown first (HomeToWallpaperAction's "index"). */
data class WallpaperSettingsFragmentArgs(val position: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WallpaperSettingsFragmentArgs =
            WallpaperSettingsFragmentArgs(bundle.getInt("index", 0))
    }
}
