/*
 * Callback for a chosen history entry; TabHistoryHandler implements it.
 */
package app.tabhistory;

public interface HistoryItemListener {
    void onItemSelected(TabHistoryItem item);
}
