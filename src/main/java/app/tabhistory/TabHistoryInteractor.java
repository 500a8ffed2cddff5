/*
 * Selection callback used by SiteItemViewHolder and implemented by ForwardingHistoryListener.
 */
package app.tabhistory;

public interface TabHistoryInteractor {
    void onItemSelected(TabHistoryItem item);
}
