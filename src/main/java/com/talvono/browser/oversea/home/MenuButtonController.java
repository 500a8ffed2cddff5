package com.talvono.browser.oversea.home;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.view.menu.BrowserMenuDialog;
import com.talvono.browser.oversea.view.menu.MenuButton;

import java.lang.ref.WeakReference;

/**
 * Holds what the home menu button needs. The constructor has no logic beyond storing these
 * references; build() hands them to the button.
 */
public final class MenuButtonController {

    public final Context context;
    public final HomeActivity homeActivity;
    public final LifecycleOwner lifecycleOwner;
    public final NavController navController;
    /**
     * The button is held through a WeakReference, so this controller does not keep the view alive,
     * and get() may return null once the view is gone.
     */
    public final WeakReference<MenuButton> menuButton;

    public MenuButtonController(
            View view,
            Context context,
            LifecycleOwner lifecycleOwner,
            HomeActivity homeActivity,
            NavController navController,
            WeakReference<MenuButton> menuButton,
            BrowserMenuDialog.MenuClickListener menuClickListener
    ) {
        this.context = context;

        this.lifecycleOwner = lifecycleOwner;
        this.homeActivity = homeActivity;
        this.navController = navController;
        this.menuButton = menuButton;
        this.menuClickListener = menuClickListener;
    }

    public final BrowserMenuDialog.MenuClickListener menuClickListener;

    /**
     * Builds the home menu, whose items reach the button through MenuBuilderSetter and whose taps
     * come back to MenuItemHandler; marks the button as the home screen's and passes its dialog's
     * settings and share taps to the click listener.
     */
    public final void build() {
        new HomeMenu(context, lifecycleOwner, homeActivity.browsingModeManager, true,
                new MenuItemHandler(this), new MenuBuilderSetter(this), new HighlightSetter(this));
        MenuButton button = menuButton.get();
        if (button == null) {
            return;
        }
        button.setHome(true);
        button.setOnMenuClickListener(menuClickListener);
    }
}
