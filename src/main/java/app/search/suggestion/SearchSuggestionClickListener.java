/*
 * Logs a search-suggestion analytics event, then runs the search terms through the owning awesome
 * bar's dependencies; the engine and parent session arguments are not passed on.
 */
package app.search.suggestion;

import app.analytics.Analytics2;
import services.AppAnalyticsHolder;

import com.talvono.browser.oversea.search.browserawesomebar.BrowserAwesomeBar;

import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.feature.search.SearchUseCases;

public final class SearchSuggestionClickListener implements SearchUseCases.SearchUseCase {
    public final BrowserAwesomeBar owner;

    public SearchSuggestionClickListener(BrowserAwesomeBar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void invoke(String searchTerms, SearchEngine searchEngine, String parentSessionId) {
        final BrowserAwesomeBar owner = this.owner;
        Analytics2 analytics = AppAnalyticsHolder.analytics;
        analytics.logEventName("click_search_suggestion");
        owner.dependencies.search(searchTerms);
    }
}
