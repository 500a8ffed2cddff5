package app.tabs2;

import app.ui.select.SelectionSet;

import com.talvono.browser.oversea.tabstray.DefaultTabsTrayPresenter;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.TabSessionState;

import java.util.Set;

/**
 * Implements TabsTrayController by passing each call to the presenter.
 */
public final class TabsTrayForwarder implements TabsTrayController {
    public final TabsTrayPresenter delegate;

    public TabsTrayForwarder(DefaultTabsTrayPresenter tabsTrayPresenter) {
        this.delegate = tabsTrayPresenter;
    }

    @Override
    public void closeTabs(Set tabs) {
        Intrinsics.checkNotNullParameter(tabs, "tabs");
        // The controller takes no delay, so a fixed delay argument of 15 is supplied here.
        delegate.closeTabs(tabs, 15L);
    }

    @Override
    public void bookmarkTabs(Set tabs) {
        Intrinsics.checkNotNullParameter(tabs, "tabs");
        delegate.bookmarkTabs(tabs);
    }

    /**
     * source is dropped; only the tab is passed to selectTab.
     */
    @Override
    public void onTabSelected(TabSessionState tab, String source) {
        delegate.selectTab(tab);
    }

    @Override
    public void onTabClosed(TabSessionState tab, String source) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Closes the tab by its id, forwarding the given source.
        delegate.closeTab(tab.getId(), source);
    }

    @Override
    public void setTabSelected(int position, boolean z) {
        delegate.setTabSelected(position, z);
    }

    @Override
    public boolean isMultiselect() {
        return delegate.isMultiselect();
    }

    @Override
    public void removeTab(TabSessionState tab) {
        delegate.removeTab(tab);
    }

    @Override
    public void openTab(TabSessionState tab, SelectionSet<TabSessionState> source, String targetId) {
        delegate.openTab(tab, source, targetId);
    }

    @Override
    public void resetTabs() {
        delegate.resetTabs();
    }

    @Override
    public void openUrl(String str, String url, boolean newTab) {
        Intrinsics.checkNotNullParameter(str, "tabId");
        delegate.openUrl(str, url, newTab);
    }

    @Override
    public void refreshTabs() {
        delegate.refreshTabs();
    }

    @Override
    public boolean toggleSelection(TabSessionState tab, SelectionSet<TabSessionState> source) {
        return delegate.toggleSelection(tab, source);
    }
}
