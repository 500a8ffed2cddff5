/*
 * Navigation action from the browser screen to settings that carries an optional preference key to
 * scroll to. The constructor fixes the action id. Equality and hashing depend only on that key,
 * which may be null.
 */
package app.browser.ui;

import android.os.Bundle;

import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;


public final class BrowserToSettingsAction implements NavDirections {

    public final int actionId;

    public final String preferenceToScrollTo;

    /**
     * With no argument, there is no preference to scroll to.
     */
    public BrowserToSettingsAction() {
        this((String) null);
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key is stored even when the value is null. SettingsFragmentArgs.fromBundle reads
        // this same key and returns null for a missing or null entry.
        bundle.putString("preference_to_scroll_to", this.preferenceToScrollTo);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrowserToSettingsAction)) {
            return false;
        }
        return Intrinsics.areEqual(this.preferenceToScrollTo, ((BrowserToSettingsAction) obj).preferenceToScrollTo);
    }

    @Override
    public final int hashCode() {
        // Null hashes to 0, which agrees with equals treating two null keys as equal.
        String str = this.preferenceToScrollTo;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionBrowserFragmentToSettingsFragment(preferenceToScrollTo=" + this.preferenceToScrollTo + ")";
    }

    public BrowserToSettingsAction(String str) {
        this.preferenceToScrollTo = str;
        this.actionId = R.id.action_browserFragment_to_settingsFragment;
    }
}
