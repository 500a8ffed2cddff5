package app.search.suggestion;

import app.analytics.Analytics;
import app.core.AppAnalyticsHolder;

import com.talvono.browser.oversea.search.browserawesomebar.BrowserAwesomeBar;

import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.feature.search.SearchUseCases;

public final class SearchSuggestionClickListener implements SearchUseCases.e_2 {
    public final BrowserAwesomeBar owner;

    public SearchSuggestionClickListener(BrowserAwesomeBar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void a(String searchTerms, SearchEngine searchEngine, String parentSessionId) {
        final BrowserAwesomeBar owner = this.owner;
        Analytics analytics = AppAnalyticsHolder.analytics;
        analytics.track("click_search_suggestion");
        owner.dependencies.search(searchTerms);
    }
}
