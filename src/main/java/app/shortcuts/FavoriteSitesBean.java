/*
 * Wraps a bookmark entry together with a mutable flag for whether it has already been added as a
 * shortcut. Equality and hashing cover both fields.
 */
package app.shortcuts;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.storage.BookmarkNode;

public final class FavoriteSitesBean {
    public final BookmarkNode bookmarkNode;
    /**
     * Starts false. It is part of equals and hashCode, so changing it while the bean is stored in
     * a hash-based collection changes its hash, and a later lookup can miss it.
     */
    public boolean added;

    public FavoriteSitesBean(BookmarkNode bookmarkNode) {
        Intrinsics.checkNotNullParameter(bookmarkNode, "bookmarkNode");
        this.bookmarkNode = bookmarkNode;
        this.added = false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FavoriteSitesBean)) {
            return false;
        }
        FavoriteSitesBean favoriteSitesBean = (FavoriteSitesBean) other;
        return Intrinsics.areEqual(this.bookmarkNode, favoriteSitesBean.bookmarkNode) && this.added == favoriteSitesBean.added;
    }

    @Override
    public int hashCode() {
        // Computed as bookmarkNode.hashCode() * 31 + Boolean.hashCode(added), matching the two
        // fields that equals compares.
        return Boolean.hashCode(this.added) + (this.bookmarkNode.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "FavoriteSitesBean(bookmarkNode=" + this.bookmarkNode + ", added=" + this.added + ")";
    }
}
