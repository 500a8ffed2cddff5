package app.tabs;

import runtime.Intrinsics;

public abstract class TabState {

    public static final class Tab extends TabState {
        public final tabstate.Tab state;

        public Tab(tabstate.Tab state) {
            super();
            this.state = state;
        }

        /**
         * Equality and the hash use only the wrapped state. Two Tab objects wrapping equal states
         * are interchangeable as map or set keys.
         */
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
