package app.bookmarks;

import java.util.List;

import functions.Reducer;
import store.UiState;

/**
 * Raw supertype without type arguments; arguments pass to the superclass unchanged.
 */
public final class BookmarkSearchStore extends mozilla.components.lib.state.a_2 {

    public BookmarkSearchStore(final UiState initialState, final Reducer reducer, final List middlewares, final int throttling) {
        super(initialState, reducer, middlewares, throttling);
    }
}
