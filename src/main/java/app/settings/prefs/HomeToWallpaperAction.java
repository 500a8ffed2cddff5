/*
 * Navigation action from home settings to wallpaper settings that carries one int index argument.
 * Equality and hashing depend only on that index.
 */
package app.settings.prefs;

import android.os.Bundle;

import com.selverel.browser.lite.R;

import androidx.navigation.NavDirections;

public final class HomeToWallpaperAction implements NavDirections {
    public final int index;

    public HomeToWallpaperAction(int index) {
        this.index = index;
    }

    @Override
    public final int getActionId() {
        // The action id is the same for all instances; only the index argument differs.
        return R.id.action_homeSettingsFragment_to_wallpaperSettingsFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", this.index);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof HomeToWallpaperAction) && this.index == ((HomeToWallpaperAction) obj).index;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so index 3 hashes to 3.
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "ActionHomeSettingsFragmentToWallpaperSettingsFragment(index=" + this.index + ")";
    }
}
