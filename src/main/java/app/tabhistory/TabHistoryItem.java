package app.tabhistory;

import intrinsics.Intrinsics;

/**
 * equals treats any two TabHistoryItem instances as equal; toString always reports the same fixed
 * values.
 */
public final class TabHistoryItem {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabHistoryItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "TabHistoryItem(title=null, url=null, index=0, isSelected=false)";
    }
}
