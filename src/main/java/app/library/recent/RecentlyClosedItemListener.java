/*
 * Adapts the generic selection callbacks of a list row into the recently closed actions. It casts
 * each untyped item to a TabState, rejects a null with a check, and then calls the delegate.
 */
package app.library.recent;

import app.ui.select.SelectionInteractor;

import com.talvono.browser.oversea.library.recentlyclosed.DefaultRecentlyClosedController;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.recover.TabState;

/**
 * Implemented over Object, so passing an item that is not a TabState throws ClassCastException.
 */
public final class RecentlyClosedItemListener implements SelectionInteractor<Object> {
    public final RecentlyClosedActions delegate;

    public RecentlyClosedItemListener(DefaultRecentlyClosedController defaultRecentlyClosedController) {
        this.delegate = defaultRecentlyClosedController;
    }

    @Override
    public void clearSelection(Object item) {
        // A tap while nothing is selected opens the tab.
        TabState tab = (TabState) item;
        Intrinsics.checkNotNullParameter(tab, "item");
        this.delegate.open(tab);
    }

    @Override
    public void deselect(Object item) {
        TabState tab = (TabState) item;
        Intrinsics.checkNotNullParameter(tab, "item");
        this.delegate.toggleSelection(tab);
    }

    @Override
    public void select(Object item) {
        // A long press, or a tap while others are selected, selects the tab.
        TabState tab = (TabState) item;
        Intrinsics.checkNotNullParameter(tab, "item");
        this.delegate.select(tab);
    }
}
