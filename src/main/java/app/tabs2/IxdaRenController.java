package app.tabs2;

import app.ixdaren.IxdaRenEvents;
import app.ixdaren.IxdaRenStateListener;
import app.ui.select.SelectionSet;

import hj.t_2;

import java.util.Set;

/**
 * Contract for IxdaRenForwarder. closeTabs takes no delay; the forwarder supplies one.
 */
public interface IxdaRenController extends lj.d_2.a_2, IxdaRenEvents, IxdaRenStateListener {
    void closeTabs(Set ids);


    void removeTab(t_2 tab);

    void openTab(t_2 tab, SelectionSet<t_2> selected, String source);

    void setTabSelected(int position, boolean isSelected);

    void bookmarkTabs(Set tabIds);

    void openUrl(String id, String url, boolean isPrivate);

    boolean isMultiselect();

    boolean toggleSelection(t_2 tab, SelectionSet<t_2> selected);
}
