/*
 * Holds an immutable snapshot of the recently closed screen: the list of closed tabs and the set
 * of selected tabs. It has value equality, so a store can tell whether a new state differs from
 * the old one. copy$default builds a changed copy and keeps the fields that were not supplied.
 */
package app.library.recent;

import mozilla.components.browser.state.state.recover.TabState;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class RecentlyClosedFragmentState implements mozilla.components.lib.state.State {
    public final List<TabState> items;
    public final Set<TabState> selectedTabs;

    public RecentlyClosedFragmentState(List<TabState> list, Set<TabState> set) {
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(set, "selectedTabs");
        this.items = list;
        this.selectedTabs = set;
    }

    /**
     * Bit 1 of n keeps the current items and bit 2 keeps the current selection. For example, n = 1
     * keeps the old items but uses the set that was passed in, while n = 3 copies both fields
     * unchanged.
     */
    public static RecentlyClosedFragmentState copy$default(RecentlyClosedFragmentState recentlyClosedFragmentState, List list, Set set, int n) {
        if ((n & 1) != 0) {
            list = recentlyClosedFragmentState.items;
        }
        if ((n & 2) != 0) {
            set = recentlyClosedFragmentState.selectedTabs;
        }
        // Throws if the receiver is null, even when both fields were passed in explicitly.
        Objects.requireNonNull(recentlyClosedFragmentState);
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(set, "selectedTabs");
        return new RecentlyClosedFragmentState(list, set);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecentlyClosedFragmentState)) {
            return false;
        }
        RecentlyClosedFragmentState recentlyClosedFragmentState = (RecentlyClosedFragmentState) other;
        if (!Intrinsics.areEqual(this.items, recentlyClosedFragmentState.items)) {
            return false;
        }
        return Intrinsics.areEqual(this.selectedTabs, recentlyClosedFragmentState.selectedTabs);
    }

    @Override
    public int hashCode() {
        // Mixes the two fields as items.hashCode() * 31 + selectedTabs.hashCode(), which agrees
        // with equals, since equals compares the same two fields.
        return this.selectedTabs.hashCode() + (this.items.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "RecentlyClosedFragmentState(items=" + this.items + ", selectedTabs=" + this.selectedTabs + ")";
    }
}
