package app.bookmarks;

import com.talvono.browser.oversea.library.bookmarks.BookmarkAction;
import com.talvono.browser.oversea.library.bookmarks.BookmarkState;

import java.util.List;

import functions.Reducer;
import store.UiState;

/**
 * Type arguments fix state to BookmarkState and actions to BookmarkAction.
 */
public final class BookmarkStore extends mozilla.components.lib.state.a_2<BookmarkState, BookmarkAction> {

    public BookmarkStore(final UiState initialState, final Reducer reducer, final List middlewares, final int throttling) {
        // All arguments pass to the superclass unchanged.
        super(initialState, reducer, middlewares, throttling);
    }
}
