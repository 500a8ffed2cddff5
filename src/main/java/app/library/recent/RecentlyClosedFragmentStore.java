/*
 * Store for the recently closed screen that holds a RecentlyClosedFragmentState and takes
 * RecentlyClosedAction values, using the given reducer and middlewares.
 */
package app.library.recent;

import com.talvono.browser.oversea.library.recentlyclosed.RecentlyClosedAction;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class RecentlyClosedFragmentStore extends mozilla.components.lib.state.Store<RecentlyClosedFragmentState, RecentlyClosedAction> {
    public RecentlyClosedFragmentStore(RecentlyClosedFragmentState initialState, Function2 reducer, List middlewares, int flags) {
        super(initialState, reducer, middlewares, null);
    }
}
