package app.tabs2;

import com.google.android.material.tabs.TabLayout;

import ff.g_2;

public final class TabSelectionListener implements TabLayout.d_2 {
    public final IxdaRenController controller;
    public boolean ignoreNextSelect;

    public TabSelectionListener(IxdaRenController ixdaRenController) {
        this.controller = ixdaRenController;
        // Starts true, so the first selection in b is reported as false.
        this.ignoreNextSelect = true;
    }

    @Override
    public final void a(TabLayout.Tab tab) {
        g_2.f(tab, "tab");
    }

    @Override
    public final void b(TabLayout.Tab tab) {
        // The flag is one-shot: after the first event every later one reports true, and nothing
        // resets it.
        g_2.f(tab, "tab");
        boolean isSelect = true;
        if (this.ignoreNextSelect) {
            this.ignoreNextSelect = false;
            isSelect = false;
        }
        this.controller.setTabSelected(tab.d, isSelect);
    }

    @Override
    public final void c(TabLayout.Tab tab) {
    }
}
