/*
 * Forwards each TabLayout selection to the controller as the tab's position plus a flag, which is
 * false for the first selection after construction and true afterwards; unselect and reselect do
 * nothing.
 */
package app.tabs2;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TabsTrayController controller;
    public boolean ignoreNextSelect;

    public TabSelectionListener(TabsTrayController tabsTrayController) {
        this.controller = tabsTrayController;
        this.ignoreNextSelect = true;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        boolean isSelect = true;
        // Example: selecting position 0 then 2 calls setTabSelected(0, false), then
        // setTabSelected(2, true).
        if (this.ignoreNextSelect) {
            this.ignoreNextSelect = false;
            isSelect = false;
        }
        this.controller.setTabSelected(tab.getPosition(), isSelect);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
