/*
 * Declares the callbacks for the recently closed tabs list: clear all, delete, open, select and
 * toggle the selection of a closed tab.
 */
package app.library.recent;

import mozilla.components.browser.state.state.recover.TabState;

public interface RecentlyClosedActions {
    void clearAll();

    void delete(TabState item);

    void open(TabState item);

    void select(TabState tab);

    void toggleSelection(TabState tab);
}
