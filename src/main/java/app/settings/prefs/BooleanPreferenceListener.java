/*
 * Preference change listener that writes Boolean values into one of two preference stores, chosen
 * by the flag passed to the constructor.
 */
package app.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public class BooleanPreferenceListener implements Preference.OnPreferenceChangeListener {

    /**
     * True selects the store from settings(context). False selects the store from
     * getAppPreferences(context).
     */
    public final boolean privateMode;

    public BooleanPreferenceListener(boolean z) {
        this.privateMode = z;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object serializable) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        if (serializable instanceof Boolean) {
            Boolean value = (Boolean) serializable;
            boolean privateMode = this.privateMode;
            Context context = preference.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            SharedPreferences.Editor edit = (privateMode ? BrowserExtensionsKt.settings(context)
                    : BrowserExtensionsKt.getAppPreferences(context)).getPreferences().edit();
            edit.putBoolean(preference.getKey(), value);
            // apply writes the change in the background without blocking the calling thread.
            edit.apply();
            return true;
        }
        // Returning false makes the preference reject any non-Boolean value and keep its old
        // state.
        return false;
    }
}
