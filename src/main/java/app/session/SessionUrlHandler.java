/*
 * Load-URL use case that passes each URL and its flags to the store of a
 * BookmarksSuggestionController, ignoring the extra map.
 */
package app.session;

import com.talvono.browser.oversea.library.bookmarks.awesomebar.BookmarksSuggestionController;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import mozilla.components.concept.engine.EngineSession;
import mozilla.components.feature.session.SessionUseCases;

public final class SessionUrlHandler implements SessionUseCases.LoadUrlUseCase {

    public final BookmarksSuggestionController delegate;

    public SessionUrlHandler(BookmarksSuggestionController delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void invoke(String url, EngineSession.LoadUrlFlags flag, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(flag, "flags");
        // url and flags must be non-null; the map may be null because it is never read.
        delegate.store.loadUrl(url, flag);
    }
}
