package app.session;

import com.talvono.browser.oversea.library.bookmarks.awesomebar.BookmarksSuggestionController;

import ff.Intrinsics;

import java.util.Map;

import mozilla.components.concept.engine.EngineSession;

public final class SessionUrlHandler implements mozilla.components.feature.session.a_2.h_2 {

    public final BookmarksSuggestionController delegate;

    public SessionUrlHandler(BookmarksSuggestionController delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwards url and flags to the delegate's store; the map argument is ignored.
     */
    @Override
    public final void a(String url, EngineSession.LoadUrlFlags flag, Map<String, String> map) {
        Intrinsics.f(url, "url");
        Intrinsics.f(flag, "flags");
        delegate.store.loadUrl(url, flag);
    }
}
