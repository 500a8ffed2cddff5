/*
 * Base for actions sent to the bookmark search store. Its one subtype carries a new query string,
 * and two such actions are equal when their strings are equal.
 */
package app.bookmarks;

import java.util.Objects;

import mozilla.components.lib.state.Action;

public abstract class BookmarkSearchAction implements Action {

    public static final class UpdateQuery extends BookmarkSearchAction {

        public final String query;

        /**
         * BookmarkSearchController.onQueryChanged builds this action with the text typed so far
         * and dispatches it to the host's search store.
         */
        public UpdateQuery(final String query) {
            this.query = query;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UpdateQuery)) {
                return false;
            }
            final UpdateQuery that = (UpdateQuery) o;

            return Objects.equals(query, that.query);
        }

        @Override
        public int hashCode() {
            return query.hashCode();
        }

        @Override
        public String toString() {
            final StringBuilder stringBuilder = new StringBuilder("UpdateQuery(");
            stringBuilder.append("query=");
            stringBuilder.append(query);
            stringBuilder.append(")");

            return stringBuilder.toString();
        }
    }
}
