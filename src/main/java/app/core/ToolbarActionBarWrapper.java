/*
 * Adapts a Toolbar to the AppBar interface by forwarding most calls to a ToolbarWidgetWrapper and
 * sending menu creation, preparation, item selection and panel open and close events to the window
 * callback given to the constructor. ensureMenu installs the toolbar's menu callbacks once, and
 * both the rebuild runnable and onKeyShortcut go through it before using the menu.
 * invalidateOptionsMenu drops any pending rebuild and posts a new one for the next animation
 * frame, and onDestroy removes it. Menu visibility listeners hear only of real changes to the
 * visibility flag.
 */
package app.core;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import com.selverel.browser.lite.R;

import java.util.ArrayList;

import views.ViewSupport;

public final class ToolbarActionBarWrapper extends AppBar {
	/**
	 * The same instance must be posted and removed, since removeCallbacks matches on the runnable
	 * itself.
	 */
	public final Runnable menuRefresher;
	public final NoOpCallback helper;
	/**
	 * Read by dispatchMenuVisibilityChanged; nothing in this class adds to it.
	 */
	public final ArrayList<AppBar.MenuVisibilityListener> menuListeners;
	/**
	 * Starts false, so a first dispatch of false notifies no one.
	 */
	public boolean menuVisible;
	public boolean menuCallbacksSet;
	public boolean titleSet;
	public final ToolbarWidgetWrapper toolbarWidget;
	public final Window.Callback windowCallback;
	
	/**
	 * Reports panel closes and submenu opens to the window callback with panel id 108; the
	 * dismissing flag makes a nested onCloseMenu during a close return at once.
	 */
	public final class MenuPanelCallback implements MenuPresenter.Callback {
		public boolean dismissing;
		public MenuPanelCallback() {
			super();
		}
		@Override public final void onCloseMenu(final MenuBuilder menu, final boolean flag) {
			if (dismissing) return;
			dismissing = true;
			toolbarWidget.h();
			windowCallback.onPanelClosed(108, (Menu)menu);
			dismissing = false;
		}
		@Override public final boolean onOpenSubMenu(final MenuBuilder menu) {
			windowCallback.onMenuOpened(108, (Menu)menu);
			// Returning true tells the presenter the submenu open was handled.
			return true;
		}
	}
	
	public final class MenuCallback implements MenuBuilder.Callback {
		public MenuCallback() {
			super();
		}
		@Override public final void onMenuModeChange(final MenuBuilder menu) {
			final ActionMenuView menuView = toolbarWidget.a.a;
			final androidx.appcompat.widget.a_2 presenter;
			// When the presenter's i() check is true the panel is reported closed; otherwise it is
			// reported opened only if onPreparePanel accepts the menu.
			final boolean overflowShowing = menuView != null && (presenter = menuView.t) != null && presenter.i();
			if (overflowShowing) {
				windowCallback.onPanelClosed(108, (Menu)menu);
			}
			else if (windowCallback.onPreparePanel(0, (View)null, (Menu)menu)) {
				windowCallback.onMenuOpened(108, (Menu)menu);
			}
		}
		@Override public final boolean onMenuItemSelected(final MenuBuilder menu, final MenuItem menuItem) {
			// Returning false reports the item as not handled by this callback.
			return false;
		}
	}
	
	/**
	 * Has no body; it only fills the helper field's type.
	 */
	public final class NoOpCallback implements WindowDelegate.PanelMenuCallback {
		public NoOpCallback() {
			super();
		}
	}
	
    public ToolbarActionBarWrapper(final Toolbar toolbar, final CharSequence title, final WindowDelegate.WindowCallback windowCallback) {
        this.menuListeners = new ArrayList<AppBar.MenuVisibilityListener>();
        // Rebuilds the toolbar menu through the window callback
        this.menuRefresher = new Runnable() {
            @Override
            public final void run() {
                final Menu menu = ensureMenu();
                MenuBuilder builder;
                if (menu instanceof MenuBuilder) {
                    builder = (MenuBuilder)menu;
                }
                else {
                    builder = null;
                }
                // w() and v() bracket the rebuild, and the finally block makes v() run even if the
                // window callback throws.
                if (builder != null) {
                    builder.w();
                }
                try {
                    menu.clear();
                    // If the callback refuses to create or prepare the menu, the menu is left
                    // empty rather than half-filled.
                    if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, (View)null, menu)) {
                        menu.clear();
                    }
                }
                finally {
                    if (builder != null) {
                        builder.v();
                    }
                }
            }
        };
        final Toolbar.OnMenuItemClickListener clickListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                // Uses panel id 0, the same id the rebuild passes when it creates the menu.
                return windowCallback.onMenuItemSelected(0, item);
            }
        };
        this.toolbarWidget = new ToolbarWidgetWrapper(toolbar, false);
        this.windowCallback = windowCallback;
        this.toolbarWidget.l = windowCallback;
        toolbar.setOnMenuItemClickListener(clickListener);
        toolbarWidget.setWindowTitle(title);
        this.helper = new NoOpCallback();
    }
    
    @Override
    public final boolean closeOptionsMenu() {
        return this.toolbarWidget.f();
    }
    
    @Override
    public final boolean collapseActionView() {
        final ToolbarWidgetWrapper toolbarWidget = this.toolbarWidget;
        final Toolbar.f_2 expandedPresenter = toolbarWidget.a.M;
        // Collapses and returns true only when the toolbar's M presenter exists and holds a
        // non-null b; otherwise nothing changes.
        if (expandedPresenter != null && expandedPresenter.b != null) {
            toolbarWidget.collapseActionView();
            return true;
        }
        return false;
    }
    
    @Override
    public final void dispatchMenuVisibilityChanged(final boolean visible) {
        // A repeated value changes nothing and notifies no one.
        if (visible == this.menuVisible) {
            return;
        }
        this.menuVisible = visible;
        for (int size = this.menuListeners.size(), i = 0; i < size; ++i) {
            this.menuListeners.get(i).onMenuVisibilityChanged();
        }
    }
    
    @Override
    public final int getDisplayOptions() {
        return this.toolbarWidget.b;
    }
    
    @Override
    public final int getHeight() {
        return this.toolbarWidget.a.getHeight();
    }
    
    @Override
    public final Context getThemedContext() {
        return this.toolbarWidget.a.getContext();
    }
    
    @Override
    public final void hide() {
        this.toolbarWidget.p(8);
    }
    
    @Override
    public final boolean invalidateOptionsMenu() {
        final ToolbarWidgetWrapper toolbarWidget = this.toolbarWidget;
        // Removing the pending runnable first means several invalidations before the next frame
        // give a single rebuild; the method returns before the menu changes.
        toolbarWidget.a.removeCallbacks(this.menuRefresher);
        final Toolbar toolbar = toolbarWidget.a;
        final Runnable refresher = this.menuRefresher;
        ViewSupport.Animation.postOnAnimation(toolbar, refresher);
        return true;
    }
    
    @Override
    public final void onConfigurationChanged() {
    }
    
    @Override
    public final void onDestroy() {
        this.toolbarWidget.a.removeCallbacks(this.menuRefresher);
    }
    
    @Override
    public final boolean onKeyShortcut(final int keyCode, final KeyEvent keyEvent) {
        final Menu menu = ensureMenu();
        if (menu == null) {
            return false;
        }
        // A null event uses device id -1, KeyCharacterMap.VIRTUAL_KEYBOARD.
        int deviceId;
        if (keyEvent != null) {
            deviceId = keyEvent.getDeviceId();
        }
        else {
            deviceId = -1;
        }
        boolean qwertyMode = true;
        // Keyboard type 1 is KeyCharacterMap.NUMERIC, which turns qwerty mode off so shortcuts
        // match the numeric keys.
        if (KeyCharacterMap.load(deviceId).getKeyboardType() == 1) {
            qwertyMode = false;
        }
        menu.setQwertyMode(qwertyMode);
        return menu.performShortcut(keyCode, keyEvent, 0);
    }
    
    @Override
    public final boolean onMenuKeyEvent(final KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP, so the menu opens on release, and both down and up
        // events are reported handled.
        if (keyEvent.getAction() == 1) {
            this.openOptionsMenu();
        }
        return true;
    }
    
    @Override
    public final boolean openOptionsMenu() {
        return this.toolbarWidget.a.x();
    }
    
    @Override
    public final void setDefaultDisplayHomeAsUpEnabled(final boolean enabled) {
    }
    
    @Override
    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        final ToolbarWidgetWrapper toolbarWidget = this.toolbarWidget;
        // Rewrites only bit 4 of the display options and keeps the rest: options 8 with enabled
        // true give 8 | 4 = 12, options 12 with false give 8.
        toolbarWidget.k((toolbarWidget.b & ~4) | (enabled ? 4 : 0));
    }
    
    @Override
    public final void setHomeActionContentDescription() {
        this.toolbarWidget.s(R.string.action_bar_up_description);
    }
    
    @Override
    public final void updateHomeAsUpIndicator() {
        this.toolbarWidget.q();
    }
    
    @Override
    public final void setShowHideAnimationEnabled(final boolean enabled) {
    }
    
    @Override
    public final void setWindowTitle(final CharSequence title) {
        this.toolbarWidget.setWindowTitle(title);
    }
    
    @Override
    public final void show() {
        this.toolbarWidget.p(0);
    }
    
    // Installs the menu callbacks on the toolbar the first time the menu is needed
    public final Menu ensureMenu() {
        if (!this.menuCallbacksSet) {
            final MenuPanelCallback menuPanelCallback = new MenuPanelCallback();
            final MenuCallback menuCallback = new MenuCallback();
            final Toolbar toolbar = this.toolbarWidget.a;
            toolbar.Q = menuPanelCallback;
            toolbar.R = menuCallback;
            final ActionMenuView menuView = toolbar.a;
            // The action menu view is null-checked; when present it gets the same pair of
            // callbacks as the toolbar.
            if (menuView != null) {
                menuView.u = menuPanelCallback;
                menuView.v = menuCallback;
            }
            this.menuCallbacksSet = true;
        }
        // The menu is returned on every call, whether or not the callbacks were just installed.
        return this.toolbarWidget.a.getMenu();
    }
}
