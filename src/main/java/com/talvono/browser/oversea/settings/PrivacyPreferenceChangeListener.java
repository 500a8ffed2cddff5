/*
 * Handles the switch that enables personalized service. A Boolean true is saved through the app
 * preferences and the change is accepted. A Boolean false opens a confirmation dialog whose
 * buttons run callbacks the fragment builds for this switch. Any other value is rejected with no
 * side effects.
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

/**
 * Switching on writes the personalized-content setting at once. Switching off asks for confirmation first
 * and rejects the immediate change.
 */
public final class PrivacyPreferenceChangeListener extends BooleanPreferenceListener {
    public final PrivacySecurityFragment fragment;
    /**
     * The switch this listener serves; both of the fragment's callbacks receive it.
     */
    public final SwitchPreferenceCompat switchPreference;

    public PrivacyPreferenceChangeListener(SwitchPreferenceCompat preference, PrivacySecurityFragment fragment) {
        super(false);
        this.switchPreference = preference;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        boolean z = false;
        // A null or non-Boolean value becomes null here and falls through to the final false.
        Boolean bool = newValue instanceof Boolean ? (Boolean) newValue : null;
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            SwitchPreferenceCompat switchPreferenceCompat = this.switchPreference;
            if (booleanValue) {
                Context context = switchPreferenceCompat.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The value is written directly instead of being left to the preference's own
                // storage.
                BrowserExtensionsKt.getAppPreferences(context).setPersonalizedService(true);
                return true;
            }

            final PrivacySecurityFragment fragment = this.fragment;

            Context requireContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");

            // The fragment builds both callbacks before the dialog is shown. keepOn goes to the
            // negative button and turnOff to the positive one.
            Function0<Unit> onNegativeClick = fragment.keepOn(switchPreferenceCompat);
            Function0<Unit> onPositiveClick = fragment.turnOff(switchPreferenceCompat);

            CommonDialog.Companion companion = CommonDialog.Companion;
            companion.showTurnOffPersonalizationConfirmDialog(requireContext, onNegativeClick, onPositiveClick);

            // Returning false tells androidx.preference not to apply the change, so the switch
            // stays on until a dialog callback acts.
            return false;
        }

        // Reached only when the new value was not a Boolean.
        return z;
    }
}
