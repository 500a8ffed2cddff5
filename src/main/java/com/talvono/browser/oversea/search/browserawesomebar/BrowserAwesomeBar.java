/*
 * Builds the suggestion providers of an awesome bar once, in the constructor, and later forwards
 * each changed query to the wrapper that owns them. Providers go into the wrapper's list in a
 * fixed order: bookmarks if enabled, then the search action provider, then search suggestions if
 * enabled and allowed in the current browsing mode. Components and the engine are resolved lazily.
 * The engine is shared by the bookmark and suggestion providers, so it is created at most once and
 * never if neither is added. Query updates run as coroutines on the lifecycle scope of the wrapper
 * view.
 */
package com.talvono.browser.oversea.search.browserawesomebar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.components.Components;
import com.talvono.browser.oversea.components.ComponentsSearchKt;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.talvono.browser.oversea.search.BrowserSearchInteractor;
import com.talvono.browser.oversea.search.SearchFragmentState;
import com.talvono.browser.oversea.utils.Settings;

import app.search.suggestion.BookmarkSearchListener;
import app.search.suggestion.SearchSuggestionClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.NoWhenBranchMatchedException;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.awesomebar.AwesomeBar;
import mozilla.components.concept.engine.Engine;
import mozilla.components.feature.awesomebar.provider.BookmarksStorageSuggestionProvider;
import mozilla.components.feature.awesomebar.provider.SearchActionProvider;
import mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider;

import mozilla.components.concept.fetch.Client;

public final class BrowserAwesomeBar {
    public final HomeActivity activity;
    /**
     * Resolved on first access through getComponents. The constructor already reads it several
     * times, so in practice it is created during construction.
     */
    public final Lazy components$delegate;
    public final BrowserSearchInteractor dependencies;
    public final BrowserAwesomeBarWrapper wrapper;

    public BrowserAwesomeBar(HomeActivity activity, BrowserSearchInteractor dependencies, BrowserAwesomeBarWrapper awesomeBarWrapper) {
        this.activity = activity;
        this.dependencies = dependencies;
        this.wrapper = awesomeBarWrapper;
        this.components$delegate = LazyKt.lazy(new ComponentsInitializer(this));
        // Shared lazy engine, passed to both the bookmark and the suggestion provider so both use
        // the same instance.
        Lazy lazy = LazyKt.lazy(new EngineForSpeculativeConnectsInitializer(this));
        BookmarkSearchListener bookmarkSearchListener = new BookmarkSearchListener(this);
        SearchSuggestionClickListener searchSuggestionClickListener = new SearchSuggestionClickListener(this);
        Settings settings = BrowserExtensionsKt.settings(activity);
        // The bookmark provider is optional and, when present, always comes first in the wrapper's
        // provider list.
        if (settings.isBookmarkSuggestionsEnabled()) {
            AwesomeBar.SuggestionProvider bookmarksStorageSuggestionProvider = new BookmarksStorageSuggestionProvider(getComponents().getCore().getBookmarksStorage(), bookmarkSearchListener, ComponentsSearchKt.getIcons(getComponents().getCore()), null, (Engine) lazy.getValue(), 20);
            AwesomeBar.SuggestionProvider[] awesomeBarProviderArr = {bookmarksStorageSuggestionProvider};
            CollectionsKt.addAll(awesomeBarWrapper.getProviders(), awesomeBarProviderArr);
        }
        // Added whatever the settings say, so the wrapper always has at least this provider.
        AwesomeBar.SuggestionProvider[] awesomeBarProviderArr2 = {new SearchActionProvider(getComponents().getCore().getStore(), searchSuggestionClickListener, null, true)};
        CollectionsKt.addAll(awesomeBarWrapper.getProviders(), awesomeBarProviderArr2);
        if (settings.isSearchSuggestionsEnabled()) {
            // In private mode, unless the user allows suggestions there, the constructor returns
            // here and no suggestion provider is added. Nothing else follows, so the early return
            // only skips that provider.
            if (activity.getBrowsingModeManager().getMode().isPrivate() && !settings.getShouldShowSearchSuggestionsInPrivate()) {
                return;
            }
            BrowserStore store = getComponents().getCore().getStore();
            Client fetchClient = ComponentsSearchKt.getClient(getComponents().getCore());
            Engine engine = (Engine) lazy.getValue();
            // Maps the mode ordinal to the provider's last argument. Ordinal 0 gives false,
            // ordinal 1 gives true, and any other ordinal throws NoWhenBranchMatchedException.
            int ordinal = activity.getBrowsingModeManager().getMode().ordinal();
            boolean z = true;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                z = false;
            }
            SearchSuggestionProvider searchSuggestionProvider = new SearchSuggestionProvider(activity, store, searchSuggestionClickListener, fetchClient, 15, engine, z);
            AwesomeBar.SuggestionProvider[] awesomeBarProviderArr3 = {searchSuggestionProvider};
            CollectionsKt.addAll(awesomeBarWrapper.getProviders(), awesomeBarProviderArr3);
        }
    }

    public final Components getComponents() {
        return (Components) this.components$delegate.getValue();
    }

    public final void onInputChanged(SearchFragmentState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        String str = state.getQuery();
        int length = str.length();
        BrowserAwesomeBarWrapper browserAwesomeBarWrapper = this.wrapper;
        // Updates are skipped only when the query is non-empty, equals the current URL and no
        // refresh is forced. For example, query "abc" with URL "abc" and forceRefresh false leaves
        // the providers untouched, while an empty query always updates.
        if (length <= 0 || !Intrinsics.areEqual(str, state.getUrl()) || state.getForceRefresh()) {
            // If the wrapper is not attached to a view tree with a lifecycle owner, the update is
            // dropped with no error.
            LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(browserAwesomeBarWrapper);
            if (lifecycleOwner != null) {
                // The query string and wrapper are captured before launch, so the coroutine uses
                // the state's value at call time.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                    browserAwesomeBarWrapper.onInputChanged(str);
                    return kotlin.Unit.INSTANCE;
                });
            }
        }
    }
}
