package app.tabs2;

import app.tabstray.TabsTrayBase;
import app.ui.select.SelectionSet;

import mozilla.components.browser.state.state.TabSessionState;

import java.util.Set;

/**
 * Presenter behind TabsTrayForwarder. Tabs are TabSessionState values, and tab ids are plain strings.
 */
public interface TabsTrayPresenter extends TabsTrayBase {
    boolean toggleSelection(TabSessionState tab, SelectionSet<TabSessionState> selectionSet);

    boolean isMultiselect();

    void selectTab(TabSessionState tab);
    void openTab(TabSessionState tab, SelectionSet<TabSessionState> selectionSet, String source);

    /**
     * delay comes from the caller; TabsTrayForwarder always passes 15.
     */
    void closeTabs(Set ids, long delay);


    void bookmarkTabs(Set tabs);

    void removeTab(TabSessionState tab);

    void openUrl(String tabId, String url, boolean isPrivate);

    void renameTab(String str, String str2);

    void setTabSelected(int position, boolean isSelected);

    void closeTab(String tabId, String source);
}
