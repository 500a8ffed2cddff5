package app.tabs2;

import app.ixdaren.IxdaRenBase;
import app.ui.select.SelectionSet;

import hj.t_2;

import java.util.Set;

/**
 * Presenter behind IxdaRenForwarder. Tabs are t_2 values, and tab ids are plain strings.
 */
public interface IxdaRenPresenter extends IxdaRenBase {
    boolean toggleSelection(t_2 tab, SelectionSet<t_2> selectionSet);

    boolean isMultiselect();

    void selectTab(t_2 tab);
    void openTab(t_2 tab, SelectionSet<t_2> selectionSet, String source);

    /**
     * delay comes from the caller; IxdaRenForwarder always passes 15.
     */
    void closeTabs(Set ids, long delay);


    void bookmarkTabs(Set tabs);

    void removeTab(t_2 tab);

    void openUrl(String tabId, String url, boolean isPrivate);

    void renameTab(String str, String str2);

    void setTabSelected(int position, boolean isSelected);

    void closeTab(String tabId, String source);
}
