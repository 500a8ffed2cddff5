package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.view.GuideViewPagerIndicator;
import com.talvono.browser.oversea.view.WrapContentHeightViewPager;

/** Binding of dialog_browser_menu, built by BrowserMenuDialog. */
public final class BrowserMenuDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView close;
    public final GuideViewPagerIndicator indicator;
    public final View redDot;
    public final FrameLayout settingsLayout;
    public final FrameLayout shareLayout;
    public final WrapContentHeightViewPager viewPager;

    public BrowserMenuDialogBinding(ConstraintLayout rootView, ImageView close, GuideViewPagerIndicator indicator,
                                    View redDot, FrameLayout settingsLayout, FrameLayout shareLayout,
                                    WrapContentHeightViewPager viewPager) {
        this.rootView = rootView;
        this.close = close;
        this.indicator = indicator;
        this.redDot = redDot;
        this.settingsLayout = settingsLayout;
        this.shareLayout = shareLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
