/*
 * Switch listener for the notification setting. It stores the new value through
 * AppPreferences.setShowNotification and then has the notification fragment refresh its
 * preferences. The refresh runs after the write, so it sees the new value.
 */
package app.settings.prefs;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.prefs2.AppPreferences;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.talvono.browser.oversea.settings.NotificationFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final SwitchPreferenceCompat switchPreference;
    public final NotificationFragment fragment;

    public NotificationPreferenceListener(SwitchPreferenceCompat switchPreferenceCompat, NotificationFragment notificationFragment) {
        this.switchPreference = switchPreferenceCompat;
        this.fragment = notificationFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        int stable = NotificationFragment.stable;
        Intrinsics.checkNotNullParameter(this.switchPreference, "$this_apply");
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        Context context = this.switchPreference.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        AppPreferences settings = BrowserExtensionsKt.getAppPreferences(context);
        // Any non-Boolean value, including null, is stored as false.
        Boolean boolValue = (serializable instanceof Boolean) ? (Boolean) serializable : null;
        boolean booleanValue = boolValue != null ? boolValue.booleanValue() : false;
        settings.setShowNotification(booleanValue);
        this.fragment.updatePreferences();
        // The listener always accepts the change, so the switch also updates its own checked
        // state.
        return true;
    }
}
