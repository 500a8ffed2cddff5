package app.search;

import app.controller.SearchHandler;

import ff.g_2;

import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.feature.search.SearchUseCases;

/**
 * Adapts the search callback to SearchHandler.
 */
public final class SearchListener implements SearchUseCases.e_2 {
    public final SearchHandler searchHandler;

    public SearchListener(SearchHandler searchHandler) {
        this.searchHandler = searchHandler;
    }

    @Override
    public final void a(String searchTerms, SearchEngine searchEngine, String extra) {
        g_2.f(searchTerms, "searchTerms");
        searchHandler.onSearch(searchTerms);
    }
}
