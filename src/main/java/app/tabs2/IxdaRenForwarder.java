package app.tabs2;

import app.ui.select.SelectionSet;

import com.talvono.browser.oversea.ixdaren.DefaultIxdaRenPresenter;

import ff.g_2;

import hj.t_2;

import java.util.Set;

/**
 * Implements IxdaRenController by passing each call to the presenter.
 */
public final class IxdaRenForwarder implements IxdaRenController {
    public final IxdaRenPresenter delegate;

    public IxdaRenForwarder(DefaultIxdaRenPresenter ixdaRenPresenter) {
        this.delegate = ixdaRenPresenter;
    }

    @Override
    public void closeTabs(Set tabs) {
        g_2.f(tabs, "tabs");
        // The controller takes no delay, so a fixed delay argument of 15 is supplied here.
        delegate.closeTabs(tabs, 15L);
    }

    @Override
    public void bookmarkTabs(Set tabs) {
        g_2.f(tabs, "tabs");
        delegate.bookmarkTabs(tabs);
    }

    /**
     * source is dropped; only the tab is passed to selectTab.
     */
    @Override
    public void c(t_2 tab, String source) {
        delegate.selectTab(tab);
    }

    @Override
    public void d(t_2 tab, String source) {
        g_2.f(tab, "tab");
        // Closes the tab by its a field, forwarding the given source.
        delegate.closeTab(tab.a, source);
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
    public void removeTab(t_2 tab) {
        delegate.removeTab(tab);
    }

    @Override
    public void openTab(t_2 tab, SelectionSet<t_2> source, String targetId) {
        delegate.openTab(tab, source, targetId);
    }

    @Override
    public void resetTabs() {
        delegate.resetTabs();
    }

    @Override
    public void openUrl(String str, String url, boolean newTab) {
        g_2.f(str, "tabId");
        delegate.openUrl(str, url, newTab);
    }

    @Override
    public void refreshTabs() {
        delegate.refreshTabs();
    }

    @Override
    public boolean toggleSelection(t_2 tab, SelectionSet<t_2> source) {
        return delegate.toggleSelection(tab, source);
    }
}
