/*
 * A base type for tab entries. Tab wraps a TabSessionState with value equality: two Tabs are equal
 * when their states are equal, and the hash code and text form come from the state.
 */
package app.tabs;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.TabSessionState;

public abstract class TabState {

    public static final class Tab extends TabState {
        public final TabSessionState state;

        public Tab(TabSessionState state) {
            super();
            this.state = state;
        }

        @Override
        public final boolean equals(Object uin) {
            if (this == uin) {
                return true;
            } else if (!(uin instanceof Tab)) {
                return false;
            } else {
                Tab tab = (Tab) uin;
                return Intrinsics.areEqual(this.state, tab.state);
            }
        }

        @Override
        public final int hashCode() {
            return this.state.hashCode();
        }

        @Override
        public final String toString() {
            return "Tab(state=" + this.state + ')';
        }
    }
}
