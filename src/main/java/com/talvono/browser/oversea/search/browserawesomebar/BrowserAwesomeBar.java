package com.talvono.browser.oversea.search.browserawesomebar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import a0.ViewBindings;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.components.Components;

import d8.SearchHandler;
import d8.SearchState;

import e8.AwesomeBarInteractor;

import app.search.suggestion.BookmarkSearchListener;
import app.search.suggestion.SearchSuggestionClickListener;

import ff.Intrinsics;

import jk.HistoryStorage;

import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.engine.Engine;
import mozilla.components.feature.awesomebar.provider.BookmarksStorageSuggestionProvider;
import mozilla.components.feature.awesomebar.provider.SearchActionProvider;
import mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider;

import te.Lazy;

import ue.ProvidersKt;

import vj.AwesomeBarProvider;

/**
 * Builds the awesome bar's suggestion providers once, for the browsing mode current at
 * construction, and forwards query changes to the wrapper.
 */
public final class BrowserAwesomeBar {
    public final HomeActivity activity;
    public final Lazy components$delegate;
    public final AwesomeBarInteractor dependencies;
    public final BrowserAwesomeBarWrapper wrapper;

    public BrowserAwesomeBar(HomeActivity activity, SearchHandler dependencies, BrowserAwesomeBarWrapper awesomeBarWrapper) {
        this.activity = activity;
        this.dependencies = dependencies;
        this.wrapper = awesomeBarWrapper;
        this.components$delegate = LazyKt.lazy(new BrowserAwesomeBar$components$2(this));
        // The engine is resolved lazily and shared, so it is only fetched if a bookmark or search
        // suggestion provider is created.
        Lazy lazy = LazyKt.lazy(new BrowserAwesomeBar$engineForSpeculativeConnects$2(this));
        BookmarkSearchListener bookmarkSearchListener = new BookmarkSearchListener(this);
        SearchSuggestionClickListener searchSuggestionClickListener = new SearchSuggestionClickListener(this);
        // Providers are added in a fixed order: bookmarks, search action, then search suggestions.
        // The search action provider is always added.
        if (getComponents().getSettings().isBookmarkSuggestionsEnabled()) {
            AwesomeBarProvider bookmarksStorageSuggestionProvider = new BookmarksStorageSuggestionProvider(getComponents().getCore().getBookmarksStorage(), bookmarkSearchListener, getComponents().getCore().getPlacesStorage(), null, (Engine) lazy.getValue(), 32);
            AwesomeBarProvider[] awesomeBarProviderArr = {bookmarksStorageSuggestionProvider};
            ProvidersKt.addProviders(awesomeBarWrapper.providers, awesomeBarProviderArr);
        }
        AwesomeBarProvider[] awesomeBarProviderArr2 = {new SearchActionProvider(getComponents().getCore().getStore(), searchSuggestionClickListener)};
        ProvidersKt.addProviders(awesomeBarWrapper.providers, awesomeBarProviderArr2);
        if (getComponents().getSettings().isSearchSuggestionsEnabled()) {
            // In private mode with private suggestions off, this returns before the suggestion
            // provider is built. The bookmark and action providers added above stay.
            if (activity.getBrasaZoManager().getMode().isPrivate() && !getComponents().getSettings().shouldShowSearchSuggestionsInPrivate()) {
                return;
            }
            BrowserStore store = getComponents().getCore().getStore();
            HistoryStorage historyStorage = (HistoryStorage) getComponents().getCore().historyStorage$delegate.getValue();
            Engine engine = (Engine) lazy.getValue();
            // The flag is false for mode ordinal 0 and true for ordinal 1. Any other ordinal
            // throws, so a new browsing mode needs a branch here.
            int ordinal = activity.getBrasaZoManager().getMode().ordinal();
            boolean z = true;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                z = false;
            }
            SearchSuggestionProvider searchSuggestionProvider = new SearchSuggestionProvider(activity, store, searchSuggestionClickListener, historyStorage, engine, z);
            AwesomeBarProvider[] awesomeBarProviderArr3 = {searchSuggestionProvider};
            ProvidersKt.addProviders(awesomeBarWrapper.providers, awesomeBarProviderArr3);
        }
    }

    public final Components getComponents() {
        return (Components) this.components$delegate.getValue();
    }

    /**
     * Refreshes suggestions unless the query is non-empty and equals the current URL. For example,
     * query "a.com" with url "a.com" is skipped unless forceRefresh is set. An empty query always
     * refreshes.
     */
    public final void onInputChanged(SearchState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        String str = state.query;
        int length = str.length();
        BrowserAwesomeBarWrapper browserAwesomeBarWrapper = this.wrapper;
        if (length <= 0 || !Intrinsics.areEqual(str, state.url) || state.forceRefresh) {
            // If the wrapper has no lifecycle owner yet, the update is silently dropped.
            LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(browserAwesomeBarWrapper);
            if (lifecycleOwner != null) {
                ViewBindings.getLifecycleScope(lifecycleOwner).b(new BrowserAwesomeBarWrapper$onInputChanged$1(browserAwesomeBarWrapper, str, null));
            }
        }
    }
}
