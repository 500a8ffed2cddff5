/*
 * Adapts the interactor interface to a handler: each selection is passed unchanged to the stored
 * TabHistoryHandler.
 */
package app.tabhistory;

public final class ForwardingHistoryListener implements TabHistoryInteractor {
    public final HistoryItemListener delegate;

    public ForwardingHistoryListener(TabHistoryHandler historyItemListener) {
        this.delegate = historyItemListener;
    }

    @Override
    public final void onItemSelected(TabHistoryItem item) {
        this.delegate.onItemSelected(item);
    }
}
