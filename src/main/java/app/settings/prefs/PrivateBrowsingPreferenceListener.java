/*
 * Private browsing setting listener that toggles the window's secure flag first. It then saves the
 * Boolean through BooleanPreferenceListener into the getAppPreferences store.
 */
package app.settings.prefs;

import android.app.Activity;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.settings.PrivateBrowsingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PrivateBrowsingPreferenceListener extends BooleanPreferenceListener {
    public final PrivateBrowsingFragment fragment;

    public PrivateBrowsingPreferenceListener(PrivateBrowsingFragment privateBrowsingFragment) {
        // Passing false makes the parent write to the getAppPreferences store.
        super(false);
        this.fragment = privateBrowsingFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        FragmentActivity activity = this.fragment.getActivity();
        HomeActivity homeActivity = activity instanceof HomeActivity ? (HomeActivity) activity : null;
        BrowsingMode mode = homeActivity != null ? homeActivity.getBrowsingModeManager().getMode() : null;
        // The secure flag is added only when the host is a HomeActivity in private mode and the
        // new value is exactly Boolean.FALSE. In every other case, including a host that is not a
        // HomeActivity or a non-Boolean value, the flag is cleared.
        if (mode == null || !mode.isPrivate() || !Intrinsics.areEqual(serializable, Boolean.FALSE)) {
            Activity activity2 = this.fragment.getActivity();
            if (activity2 != null) {
                Window window = activity2.getWindow();
                if (window != null) {
                    // 8192 is WindowManager.LayoutParams.FLAG_SECURE, which blocks screenshots and
                    // shows the window as blank on non-secure displays.
                    window.clearFlags(8192);
                }
            }
        } else {
            Activity activity5 = this.fragment.getActivity();
            if (activity5 != null) {
                Window window2 = activity5.getWindow();
                if (window2 != null) {
                    window2.addFlags(8192);
                }
            }
        }
        // The parent's result decides acceptance, so a non-Boolean value is rejected even though
        // the flag has already been cleared.
        return super.onPreferenceChange(preference, serializable);
    }
}
