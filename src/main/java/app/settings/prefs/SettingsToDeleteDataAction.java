/*
 * Navigation action from settings to the delete browsing data screen that passes one int source
 * argument.
 */
package app.settings.prefs;

import android.os.Bundle;

import com.selverel.browser.lite.R;

import androidx.navigation.NavDirections;

public final class SettingsToDeleteDataAction implements NavDirections {

    /**
     * Only the no-argument constructor sets this field, always to 0, so every instance passes
     * source 0.
     */
    public final int source;

    public SettingsToDeleteDataAction() {
        this.source = 0;
    }

    @Override
    public final int getActionId() {
        return R.id.action_settingsFragment_to_deleteBrowsingDataFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("source", this.source);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsToDeleteDataAction)) {
            return false;
        }
        // Because source is always 0, any two instances are equal and hash to 0.
        return this.source == ((SettingsToDeleteDataAction) obj).source;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.source);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ActionSettingsFragmentToDeleteBrowsingDataFragment(source=").append(this.source).append(")").toString();
    }
}
