/*
 * Helpers for preference screens. One looks up a preference by a key taken from a string resource
 * and requires that it exists. The other gives a radio button the theme's single-choice indicator
 * as its start drawable.
 */
package app.settings.prefs;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceUtils {
    /**
     * Returns the preference whose key is the string resource resId. Throws
     * IllegalArgumentException with "Required value was null." when no preference has that key.
     */
    public static final Preference requirePreference(PreferenceFragmentCompat fragment, int resId) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        String str = fragment.getString(resId);
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        Preference preference = fragment.findPreference(str);
        if (preference != null) {
            // A preference of another type fails later at the caller's cast with
            // ClassCastException.
            return preference;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public static final void setRadioIndicator(RadioButton radioButton) {
        Resources.Theme theme = radioButton.getContext().getTheme();
        Intrinsics.checkNotNullExpressionValue(theme, "getTheme(...)");
        TypedValue typedValue = new TypedValue();
        // Passing true follows attribute references down to a final resource id.
        theme.resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
        Drawable drawable = AppCompatResources.getDrawable(radioButton.getContext(), typedValue.resourceId);
        if (drawable != null) {
            // Bounds are set here because setCompoundDrawablesRelative, unlike its
            // WithIntrinsicBounds variant, draws with the drawable's existing bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // A null drawable clears the start drawable.
        radioButton.setCompoundDrawablesRelative(drawable, null, null, null);
    }
}
