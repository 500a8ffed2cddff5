/*
 * Pairs a bookmark node with its depth and a parent string as a value object. Equality and the
 * hash both use all three fields.
 */
package app.bookmarks;

import java.util.Objects;

import mozilla.components.concept.storage.BookmarkNode;

public final class BookmarkNodeWithDepth {

    public final int depth;

    public final BookmarkNode node;

    /**
     * This may be null, and both equals and hashCode accept that.
     */
    public final String parent;

    public BookmarkNodeWithDepth(final int depth, final String parent, final BookmarkNode node) {
        this.depth = depth;
        this.node = node;
        this.parent = parent;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookmarkNodeWithDepth)) {
            return false;
        }

        final BookmarkNodeWithDepth that = (BookmarkNodeWithDepth) o;
        if (depth != that.depth) {
            return false;
        }
        if (!Objects.equals(node, that.node)) {
            return false;
        }
        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        // Folds depth, node and parent with the multiplier 31, and a null parent adds 0. For
        // example, depth 2 and node hash h give (62 + h) * 31 plus the parent's hash.
        int depthHashCode = Integer.hashCode(depth);
        depthHashCode *= 31;
        depthHashCode += node.hashCode();
        depthHashCode *= 31;

        if (parent != null) {
            depthHashCode += parent.hashCode();
        }

        return depthHashCode;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("BookmarkNodeWithDepth(");
        stringBuilder.append("depth=");
        stringBuilder.append(depth);
        stringBuilder.append(", node=");
        stringBuilder.append(node);
        stringBuilder.append(", parent=");
        stringBuilder.append(parent);
        stringBuilder.append(")");

        return stringBuilder.toString();
    }
}
