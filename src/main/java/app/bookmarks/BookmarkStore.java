/*
 * Typed store for bookmark state and actions. It forwards the initial state, the reducer and the
 * middleware list to the lib-state base, which passes dispatched BookmarkAction values through
 * that reducer.
 */
package app.bookmarks;

import com.talvono.browser.oversea.library.bookmarks.BookmarkAction;
import com.talvono.browser.oversea.library.bookmarks.BookmarkState;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class BookmarkStore extends mozilla.components.lib.state.Store<BookmarkState, BookmarkAction> {

    public BookmarkStore(final BookmarkState initialState, final Function2<? super BookmarkState, ? super BookmarkAction, BookmarkState> reducer, final List middlewares, final int throttling) {
        super(initialState, reducer, middlewares, null);
    }
}
