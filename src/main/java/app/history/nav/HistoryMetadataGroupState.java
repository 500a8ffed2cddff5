/*
 * Immutable state for a lib-state store, holding history metadata entries, the entries marked for
 * pending deletion, and an empty flag. Instances never change: copy$default builds a new one,
 * taking each field from the given instance wherever its mask bit is set. equals, hashCode and
 * toString cover all three fields, so two states with equal lists, equal sets and the same flag
 * compare equal.
 */
package app.history.nav;

import com.talvono.browser.oversea.library.history.History;
import com.talvono.browser.oversea.library.history.HistoryItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Set;

public final class HistoryMetadataGroupState implements mozilla.components.lib.state.State {

    public final List<History.Metadata> items;
    public final Set<HistoryItem> pendingDeletionItems;
    public final boolean isEmpty;

    public HistoryMetadataGroupState(
            List<History.Metadata> items,
            Set<? extends HistoryItem> pendingDeletionItems,
            boolean isEmpty
    ) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(pendingDeletionItems, "pendingDeletionItems");
        this.items = items;
        // The wildcard set is cast up to Set<HistoryItem>, and the same set object is stored.
        this.pendingDeletionItems = (Set<HistoryItem>) pendingDeletionItems;
        this.isEmpty = isEmpty;
    }

    // 按掩码取当前值作为默认值的 copy
    public static HistoryMetadataGroupState copy$default(HistoryMetadataGroupState it, List list, Set set, boolean z, int mask) {
        // Bit 1 keeps items, bit 2 keeps pendingDeletionItems and bit 4 keeps isEmpty. For
        // example, mask 5 keeps items and isEmpty and takes the passed set.
        if ((mask & 1) != 0) {
            list = it.items;
        }
        if ((mask & 2) != 0) {
            set = it.pendingDeletionItems;
        }
        if ((mask & 4) != 0) {
            z = it.isEmpty;
        }
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(set, "pendingDeletionItems");
        return new HistoryMetadataGroupState(list, set, z);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryMetadataGroupState)) {
            return false;
        }
        HistoryMetadataGroupState o = (HistoryMetadataGroupState) other;
        if (!Intrinsics.areEqual(this.items, o.items)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingDeletionItems, o.pendingDeletionItems)) {
            return false;
        }
        return this.isEmpty == o.isEmpty;
    }

    @Override
    public final int hashCode() {
        // This computes (items.hashCode() * 31 + pendingDeletionItems.hashCode()) * 31 +
        // Boolean.hashCode(isEmpty), using the same fields as equals so equal states hash alike.
        return Boolean.hashCode(this.isEmpty) + ((this.pendingDeletionItems.hashCode() + (this.items.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "HistoryMetadataGroupFragmentState(items=" + this.items + ", pendingDeletionItems=" + this.pendingDeletionItems + ", isEmpty=" + this.isEmpty + ")";
    }
}
