/*
 * Store subtype for bookmark search that passes the initial state, the reducer and the middleware
 * list to the lib-state base, with null as the last argument.
 */
package app.bookmarks;

import java.util.List;

import kotlin.jvm.functions.Function2;
import mozilla.components.lib.state.State;

public final class BookmarkSearchStore extends mozilla.components.lib.state.Store {

    public BookmarkSearchStore(final State initialState, final Function2 reducer, final List middlewares, final int throttling) {
        super(initialState, reducer, middlewares, null);
    }
}
