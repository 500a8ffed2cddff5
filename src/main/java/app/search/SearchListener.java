/*
 * Adapts a search use case to BrowserSearchInteractor. Each invocation passes only the search
 * terms on and ignores the chosen engine and the extra string.
 */
package app.search;

import com.talvono.browser.oversea.search.BrowserSearchInteractor;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.feature.search.SearchUseCases;

public final class SearchListener implements SearchUseCases.SearchUseCase {
    public final BrowserSearchInteractor searchHandler;

    public SearchListener(BrowserSearchInteractor searchHandler) {
        this.searchHandler = searchHandler;
    }

    @Override
    public final void invoke(String searchTerms, SearchEngine searchEngine, String extra) {
        // Null terms are rejected by the Kotlin check before the handler sees them.
        Intrinsics.checkNotNullParameter(searchTerms, "searchTerms");
        searchHandler.onSearch(searchTerms);
    }
}
