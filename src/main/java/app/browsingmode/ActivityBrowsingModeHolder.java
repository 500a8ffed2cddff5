/*
 * Keeps one activity's browsing mode and applies a new mode by writing a boolean
 * "private_browsing_mode" extra into the activity's intent and then recreating the activity. A
 * change is ignored when the mode is unchanged, when the activity is an
 * ExternalAppBrowserActivity, or when the activity is finishing.
 */
package app.browsingmode;

import android.app.Activity;
import android.content.Intent;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityBrowsingModeHolder extends BrowsingModeController {
    public final Activity activity;
    public BrowsingMode browsingMode;

    public ActivityBrowsingModeHolder(BrowsingMode currentTheme, HomeActivity activity) {
        Intrinsics.checkNotNullParameter(currentTheme, "currentTheme");
        this.activity = activity;
        this.browsingMode = currentTheme;
    }

    @Override
    public final BrowsingMode getCurrentTheme() {
        return this.browsingMode;
    }

    @Override
    public final void updateTheme(BrowsingMode value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (this.browsingMode != value) {
            Activity activity = this.activity;
            if (activity instanceof ExternalAppBrowserActivity) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            // The field changes only after both guards pass, so a skipped change leaves the old
            // mode reported by getCurrentTheme.
            this.browsingMode = value;
            Intent intent = activity.getIntent();
            // A missing intent is replaced with an empty one, so the extra is stored on the intent
            // the activity keeps across recreate.
            if (intent == null) {
                intent = new Intent();
                activity.setIntent(intent);
            }
            intent.putExtra("private_browsing_mode", value == BrowsingMode.Private);
            activity.recreate();
        }
    }
}
