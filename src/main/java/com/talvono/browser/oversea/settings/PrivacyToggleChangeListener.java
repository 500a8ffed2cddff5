/*
 * Handles the personalized-ads switch the same way as the personalized-service listener, but
 * writes the advertising flag and shows the ads-specific dialog. True saves the flag and accepts
 * the change, false asks for confirmation and declines it for now, and non-Boolean values are
 * rejected.
 */
package com.talvono.browser.oversea.settings;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.talvono.browser.oversea.components.dialog.CommonDialog;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.settings.prefs.BooleanPreferenceListener;

public final class PrivacyToggleChangeListener extends BooleanPreferenceListener {
    public final PrivacySecurityFragment fragment;
    /**
     * The switch passed to both confirmation callbacks and used for its context.
     */
    public final SwitchPreferenceCompat switchPreference;

    public PrivacyToggleChangeListener(SwitchPreferenceCompat preference, PrivacySecurityFragment fragment) {
        super(false);
        this.switchPreference = preference;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        boolean z = false;
        // Null or non-Boolean values skip every branch and return false.
        Boolean bool = newValue instanceof Boolean ? (Boolean) newValue : null;
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            SwitchPreferenceCompat switchPreferenceCompat = this.switchPreference;
            if (booleanValue) {
                Context context = switchPreferenceCompat.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Only the enabling path writes here; the disabling path leaves all writes to the
                // fragment's callbacks.
                BrowserExtensionsKt.getAppPreferences(context).setPersonalizedAdvertising(true);
                return true;
            }

            final PrivacySecurityFragment fragment = this.fragment;

            Context requireContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");

            // keepOn is tied to the negative button and turnOff to the positive button, both for
            // this switch.
            Function0<Unit> onNegativeClick = fragment.keepOn(switchPreferenceCompat);
            Function0<Unit> onPositiveClick = fragment.turnOff(switchPreferenceCompat);

            CommonDialog.Companion companion = CommonDialog.Companion;
            companion.showTurnOffPersonalizedAdsConfirmDialog(requireContext, onNegativeClick, onPositiveClick);

            // Declining the change keeps the switch checked while the dialog is open.
            return false;
        }

        return z;
    }
}
