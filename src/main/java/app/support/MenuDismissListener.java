/*
 * Dismisses the toolbar's browser menu when the observed view is detached from its window;
 * attaching does nothing. The constructor keeps the toolbar, store and session id, and detach
 * handling reaches the MenuButton through the toolbar's nested fields.
 */
package app.support;

import android.view.View;

import async.PendingTask;

import menu.MenuController;

import mozilla.components.browser.menu.BrowserMenu;
import mozilla.components.browser.menu.view.MenuButton;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.browser.toolbar.BrowserToolbar;

public final class MenuDismissListener implements View.OnAttachStateChangeListener {
    public PendingTask pendingDismiss;
    public final BrowserToolbar toolbar;
    public final BrowserStore store;
    public final String sessionId;

    public MenuDismissListener(BrowserToolbar toolbar, BrowserStore store, String sessionId) {
        this.toolbar = toolbar;
        this.store = store;
        this.sessionId = sessionId;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    /**
     * Prefers the button's MenuController. Only when that is null does it query the controller
     * again, then call a() on the button's BrowserMenu field if one is set.
     */
    @Override
    public final void onViewDetachedFromWindow(View v) {
        MenuButton browserMenuButton = toolbar.d.d.g.a;
        MenuController menuController = browserMenuButton.getMenuController();
        if (menuController != null) {
            menuController.dismiss();
        } else {
            MenuController fallbackController = browserMenuButton.getMenuController();
            if (fallbackController != null) {
                fallbackController.dismiss();
            }
            BrowserMenu menu = browserMenuButton.h;
            if (menu != null) {
                menu.a();
            }
        }
    }

}
