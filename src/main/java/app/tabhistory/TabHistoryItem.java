/*
 * Immutable value type for one history row; equality, hashing and the text form all cover the same
 * four fields.
 */
package app.tabhistory;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * One entry of a session's back/forward list: its title and url, its index in the list and whether
 * it is the page shown now.
 */
public final class TabHistoryItem {
    private final String title;
    private final String url;
    /**
     * Position in the session's history list; TabHistoryHandler passes it on as the index to go
     * to.
     */
    private final int index;
    private final boolean isSelected;

    public TabHistoryItem(String title, String url, int index, boolean isSelected) {
        // Title and url must be non-null; a null throws before any field is set.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        this.title = title;
        this.url = url;
        this.index = index;
        this.isSelected = isSelected;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabHistoryItem)) {
            return false;
        }
        TabHistoryItem item = (TabHistoryItem) other;
        // areEqual tolerates nulls, though the constructor already rules out null titles and urls.
        if (!Intrinsics.areEqual(title, item.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(url, item.url)) {
            return false;
        }
        return index == item.index && isSelected == item.isSelected;
    }

    @Override
    public final int hashCode() {
        // Built from the same fields that equals compares, so equal items hash alike; Objects.hash
        // boxes the int and the boolean.
        return Objects.hash(title, url, index, isSelected);
    }

    @Override
    public final String toString() {
        return "TabHistoryItem(title=" + title + ", url=" + url + ", index=" + index + ", isSelected=" + isSelected + ")";
    }
}
