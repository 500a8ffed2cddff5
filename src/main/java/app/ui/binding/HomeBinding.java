package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import com.talvono.browser.oversea.view.HomeParentView;
import com.talvono.browser.oversea.view.HomeWeatherView;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

/**
 * Binding of fragment_home, built by HomeFragment.onCreateView after it has looked every view up.
 */
public final class HomeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final BottomBar bottomBar;
    public final CommonBottomTipsView bottomTipsView;
    public final ImageView homeSettingsIcon;
    public final View mask;
    public final HomeParentView parentView;
    public final ImageView refreshIcon;
    public final FrameLayout refreshLayout;
    public final BrowserSearchView searchView;
    public final ShortcutView shortcut;
    public final ImageView wallpaper;
    public final HomeWeatherView weatherView;

    public HomeBinding(ConstraintLayout root, BottomBar bottomBar, CommonBottomTipsView bottomTipsView,
                       ImageView homeSettingsIcon, View mask, HomeParentView parentView, ImageView refreshIcon,
                       FrameLayout refreshLayout, BrowserSearchView searchView, ShortcutView shortcut,
                       ImageView wallpaper, HomeWeatherView weatherView) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.bottomTipsView = bottomTipsView;
        this.homeSettingsIcon = homeSettingsIcon;
        this.mask = mask;
        this.parentView = parentView;
        this.refreshIcon = refreshIcon;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
        this.shortcut = shortcut;
        this.wallpaper = wallpaper;
        this.weatherView = weatherView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
