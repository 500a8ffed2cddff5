package app.library.recent;

import app.ui.select.SelectionInteractor;

import com.talvono.browser.oversea.library.recentlyclosed.DefaultRecentlyClosedController;

import kotlin.jvm.internal.Intrinsics;

public final class RecentlyClosedItemListener implements SelectionInteractor {
    public final RecentlyClosedActions delegate;

    public RecentlyClosedItemListener(DefaultRecentlyClosedController defaultRecentlyClosedController) {
        this.delegate = defaultRecentlyClosedController;
    }

    @Override
    public void clearSelection(Object item) {
        // Clearing a selection here deletes the tab rather than unselecting it.
        jj.b_2 tab = (jj.b_2) item;
        Intrinsics.checkNotNullParameter(tab, "item");
        this.delegate.delete(tab);
    }

    @Override
    public void deselect(Object item) {
        // Deselecting toggles the tab's selection state.
        jj.b_2 tab = (jj.b_2) item;
        Intrinsics.checkNotNullParameter(tab, "item");
        this.delegate.toggleSelection(tab);
    }

    @Override
    public void select(Object item) {
        // Selecting a tab opens it.
        jj.b_2 tab = (jj.b_2) item;
        Intrinsics.checkNotNullParameter(tab, "item");
        this.delegate.open(tab);
    }
}
