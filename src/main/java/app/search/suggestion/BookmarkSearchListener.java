/*
 * Logs a bookmark-click analytics event, then loads the URL with the given flags through the
 * owning awesome bar's dependencies; the additional headers are not passed on.
 */
package app.search.suggestion;

import app.analytics.Analytics2;
import services.AppAnalyticsHolder;

import com.talvono.browser.oversea.search.browserawesomebar.BrowserAwesomeBar;

import java.util.Map;

import mozilla.components.concept.engine.EngineSession;

/**
 * Holds only its owner, so each call goes through the awesome bar's current dependencies.
 */
public final class BookmarkSearchListener implements mozilla.components.feature.session.SessionUseCases.LoadUrlUseCase {
    public final BrowserAwesomeBar owner;

    public BookmarkSearchListener(BrowserAwesomeBar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void invoke(String url, EngineSession.LoadUrlFlags flags, Map<String, String> additionalHeaders) {
        final BrowserAwesomeBar owner = this.owner;
        Analytics2 analytics = AppAnalyticsHolder.analytics;
        analytics.logEventName("click_search_bookmark");
        owner.dependencies.loadUrl(url, flags);
    }
}
