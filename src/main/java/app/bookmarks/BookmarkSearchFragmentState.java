/*
 * Immutable state of the bookmark search store that holds only the current query. Because the
 * field is final, a new query means a new state object, and two states are equal when their
 * queries are equal.
 */
package app.bookmarks;

import java.util.Objects;

import mozilla.components.lib.state.State;

public final class BookmarkSearchFragmentState implements State {

    public final String query;

    public BookmarkSearchFragmentState(final String query) {
        this.query = query;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookmarkSearchFragmentState)) {
            return false;
        }

        final BookmarkSearchFragmentState that = (BookmarkSearchFragmentState) o;
        return Objects.equals(query, that.query);
    }

    @Override
    public int hashCode() {
        // This matches equals, which compares only the query.
        return query.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("BookmarkSearchFragmentState(");
        stringBuilder.append("query=");
        stringBuilder.append(query);
        stringBuilder.append(")");

        return stringBuilder.toString();
    }
}
