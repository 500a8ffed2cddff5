package app.tabs2;

import app.tabstray.TabsTrayEvents;
import app.tabstray.TabsTrayStateListener;
import app.ui.select.SelectionSet;

import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.browser.tabstray.TabsTray;

import java.util.Set;

/**
 * Contract for TabsTrayForwarder. closeTabs takes no delay; the forwarder supplies one.
 */
public interface TabsTrayController extends TabsTray.Delegate, TabsTrayEvents, TabsTrayStateListener {
    void closeTabs(Set ids);


    void removeTab(TabSessionState tab);

    void openTab(TabSessionState tab, SelectionSet<TabSessionState> selected, String source);

    void setTabSelected(int position, boolean isSelected);

    void bookmarkTabs(Set tabIds);

    void openUrl(String id, String url, boolean isPrivate);

    boolean isMultiselect();

    boolean toggleSelection(TabSessionState tab, SelectionSet<TabSessionState> selected);
}
