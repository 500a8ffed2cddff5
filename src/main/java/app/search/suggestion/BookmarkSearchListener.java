package app.search.suggestion;

import app.analytics.Analytics;
import app.core.AppAnalyticsHolder;

import com.talvono.browser.oversea.search.browserawesomebar.BrowserAwesomeBar;

import java.util.Map;

import mozilla.components.concept.engine.EngineSession;

public final class BookmarkSearchListener implements mozilla.components.feature.session.a_2.h_2 {
    public final BrowserAwesomeBar owner;

    public BookmarkSearchListener(BrowserAwesomeBar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void a(String url, EngineSession.a_2 flags, Map<String, String> additionalHeaders) {
        final BrowserAwesomeBar owner = this.owner;
        Analytics analytics = AppAnalyticsHolder.analytics;
        analytics.track("click_search_bookmark");
        owner.dependencies.loadUrl(url, flags);
    }
}
