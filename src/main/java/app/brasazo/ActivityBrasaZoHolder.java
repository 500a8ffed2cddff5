package app.brasazo;

import android.app.Activity;
import android.content.Intent;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.browser.brasazo.BrasaZo;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the mode in memory and applies a change by writing it to the activity intent and then
 * calling recreate().
 */
public final class ActivityBrasaZoHolder extends BrasaZoController {
    public final Activity activity;
    public BrasaZo brasaZo;

    public ActivityBrasaZoHolder(BrasaZo currentTheme, HomeActivity activity) {
        Intrinsics.checkNotNullParameter(currentTheme, "currentTheme");
        this.activity = activity;
        this.brasaZo = currentTheme;
    }

    @Override
    public final BrasaZo getCurrentTheme() {
        return this.brasaZo;
    }

    @Override
    public final void updateTheme(BrasaZo value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Changes are ignored for ExternalAppBrowserActivity and for finishing activities. In
        // those cases the stored mode stays as it was, so getBrasaZo() keeps returning the
        // old value.
        if (this.brasaZo != value) {
            Activity activity = this.activity;
            if (activity instanceof ExternalAppBrowserActivity) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            this.brasaZo = value;
            // recreate() reuses the activity's intent, so the extra carries over to the recreated
            // activity. A missing intent is created and set first.
            Intent intent = activity.getIntent();
            if (intent == null) {
                intent = new Intent();
                activity.setIntent(intent);
            }
            intent.putExtra("private_browsing_mode", value == BrasaZo.Private);
            activity.recreate();
        }
    }
}
