/*
 * Sets the activity title and colors its navigation toolbar. setAccentTitle uses a fixed on-color
 * text color over the theme's accent, setPrimaryTitle uses the theme's primary text color over
 * layer1, and both go through applyToolbarTheme. The activity is looked up once, in the
 * constructor, from the container's context, and when none is found each call does nothing.
 */
package app.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.selverel.browser.lite.R;

import app.compat.ContextHelper;
import app.support.AppUtilsKt;
import app.viewutil.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

public class ToolbarTheme {
    public final Activity activity;
    public final ViewGroup container;

    public ToolbarTheme(ViewGroup viewGroup) {
        this.container = viewGroup;
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // applyToolbarTheme checks this for null, so a context without an activity is handled
        // there.
        this.activity = BrowserExtensionsKt.getActivity(context);
    }

    public final void setAccentTitle(String title) {
        View view = this.container;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        Object lock = ContextHelper.lock;
        // A fixed color resource, while the other three colors come from theme attributes of the
        // container's context.
        int textColor = ContextHelper.ColorResolver.getColor(context, R.color.fx_mobile_text_color_oncolor_primary);
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        applyToolbarTheme(textColor, AppUtilsKt.getThemeColor(context2, R.attr.accent), title);
    }

    public final void setPrimaryTitle(String title) {
        View view = this.container;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int themeColor = AppUtilsKt.getThemeColor(context, R.attr.textPrimary);
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        applyToolbarTheme(themeColor, AppUtilsKt.getThemeColor(context2, R.attr.layer1), title);
    }

    /**
     * The title is set even when the activity has no navigationToolbar; the colors, the back icon
     * and its tint are applied only when that toolbar is found.
     */
    public final void applyToolbarTheme(int textColor, int backgroundColor, String title) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.setTitle(title);
        }
        Toolbar toolbar;
        if (activity != null) {
            toolbar = (Toolbar) activity.findViewById(R.id.navigationToolbar);
        } else {
            toolbar = null;
        }
        if (toolbar != null) {
            DensityUtils.setTitleColors(toolbar, textColor, backgroundColor);
        }
        if (toolbar != null) {
            // The icon is set before the tint step below, which tints the drawable the toolbar
            // returns afterwards; setting it after that step would leave it untinted.
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        if (toolbar != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(textColor);
            }
        }
    }
}
