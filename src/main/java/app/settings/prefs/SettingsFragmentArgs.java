/*
 * Arguments for the settings screen, holding an optional preference key to scroll to. fromBundle
 * rebuilds them from a Bundle, reading the key that BrowserToSettingsAction writes.
 */
package app.settings.prefs;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavArgs;

public final class SettingsFragmentArgs implements NavArgs {
    public final String preferenceToScrollTo;

    public SettingsFragmentArgs() {
        this((String)null);
    }

    public static final SettingsFragmentArgs fromBundle(Bundle bundle) {
        String string;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader first lets the Bundle unparcel its contents with this app's
        // classes.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        // A missing key and a stored null both give null.
        if (bundle.containsKey("preference_to_scroll_to")) {
            string = bundle.getString("preference_to_scroll_to");
        } else {
            string = null;
        }
        return new SettingsFragmentArgs(string);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsFragmentArgs)) {
            return false;
        }
        return Intrinsics.areEqual(this.preferenceToScrollTo, ((SettingsFragmentArgs) obj).preferenceToScrollTo);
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
        return new StringBuilder("SettingsFragmentArgs(preferenceToScrollTo=").append(this.preferenceToScrollTo).append(")").toString();
    }

    public SettingsFragmentArgs(String str) {
        this.preferenceToScrollTo = str;
    }
}
