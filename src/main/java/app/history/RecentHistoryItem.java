/*
 * Models recent-history entries as two final subclasses of one abstract type, a group and a
 * highlight. Neither subclass stores any fields. Equality, hashing and text output are all written
 * against literal nulls where the properties would be.
 */
package app.history;

import ff.g_2;

public abstract class RecentHistoryItem {

    public static final class RecentHistoryGroup extends app.history.RecentHistoryItem {
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RecentHistoryItem.RecentHistoryGroup)) {
                return false;
            } else if (!g_2.a(null, null)) {
                return false;
            } else {
                return !g_2.a(null, null) ? false : true;
            }
        }

        @Override
        public final int hashCode() {
            // Both properties are null, so hashing them fails.
            throw new NullPointerException();
        }

        @Override
        public final String toString() {
            // String concatenation prints null as text, so this always yields
            // RecentHistoryGroup(title=null, historyMetadata=null).
            return "RecentHistoryGroup(title=" + null + ", historyMetadata=" + null + ')';
        }
    }

    /**
     * Mirrors the group class, with url in place of historyMetadata in its text form.
     */
    public static final class RecentHistoryHighlight extends RecentHistoryItem {
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RecentHistoryItem.RecentHistoryHighlight)) {
                return false;
            } else if (!g_2.a(null, null)) {
                return false;
            } else {
                return !g_2.a(null, null) ? false : true;
            }
        }

        @Override
        public final int hashCode() {
            // Both properties are null, so hashing them fails.
            throw new NullPointerException();
        }

        @Override
        public final String toString() {
            return "RecentHistoryHighlight(title=" + null + ", url=" + null + ')';
        }
    }
}
