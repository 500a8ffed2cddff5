/*
 * Turns bookmark search text into awesome-bar suggestions. The constructor registers a
 * bookmark-storage suggestion provider with the wrapper. That provider opens picks through a
 * SessionUrlHandler built around this controller. onInputChanged then passes each new query to the
 * wrapper. The provider must be registered first, or there is nothing to answer the query.
 */
package com.talvono.browser.oversea.library.bookmarks.awesomebar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.components.Components;
import com.talvono.browser.oversea.components.ComponentsSearchKt;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import app.bookmarks.BookmarkSearchController;
import app.bookmarks.BookmarkSearchFragmentState;

import app.session.SessionUrlHandler;
import app.session.UrlLoader;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.NoWhenBranchMatchedException;

import mozilla.components.concept.awesomebar.AwesomeBar;
import mozilla.components.concept.engine.Engine;
import mozilla.components.feature.awesomebar.provider.BookmarksStorageSuggestionProvider;

import java.util.Collections;

public final class BookmarksSuggestionController {
    /**
     * Holds the BookmarkSearchController that the constructor receives, kept as a UrlLoader.
     */
    public final UrlLoader store;
    public final AwesomeBarWrapper wrapper;

    public BookmarksSuggestionController(HomeActivity fragment, BookmarkSearchController controller, AwesomeBarWrapper wrapper) {
        this.store = controller;
        this.wrapper = wrapper;
        // Both fields are assigned before this line, so the handler already sees this controller
        // with its store and wrapper set.
        SessionUrlHandler urlHandler = new SessionUrlHandler(this);

        Components components = BrowserExtensionsKt.getComponents(fragment);
        // Only the first browsing mode hands the engine to the provider.
        Engine engine = null;
        int ordinal = fragment.browsingModeManager.getMode().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Only ordinals 0 and 1 are handled; any further browsing mode fails here instead
                // of building a provider.
                throw new NoWhenBranchMatchedException();
            }
        } else {
            engine = components.getCore().getEngine();
        }

        // In mode 1 the engine stays null. The provider gets the core bookmark storage, the icons
        // and the bookmark drawable, and 20 is passed through unchanged.
        AwesomeBar.SuggestionProvider[] bookmarksStorageSuggestionProviderArr = {new BookmarksStorageSuggestionProvider(components.getCore().getBookmarksStorage(), urlHandler, ComponentsSearchKt.getIcons(components.getCore()), AppCompatResources.getDrawable(fragment, R.drawable.ic_search_results_bookmarks), engine, 20)};
        // Each construction appends one more provider to the wrapper's list, and nothing here
        // removes earlier ones.
        Collections.addAll(wrapper.getProviders(), bookmarksStorageSuggestionProviderArr);
    }

    public final void onInputChanged(BookmarkSearchFragmentState bookmarkSearchFragmentState) {
        Intrinsics.checkNotNullParameter(bookmarkSearchFragmentState, "state");
        AwesomeBarWrapper awesomeBarWrapper = this.wrapper;
        String query = bookmarkSearchFragmentState.query;
        // A null query throws here, before the wrapper is touched.
        Intrinsics.checkNotNullParameter(query, "text");
        // Without a lifecycle owner in the wrapper's view tree, the new query produces no
        // suggestions.
        LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(awesomeBarWrapper);
        if (lifecycleOwner != null) {
            awesomeBarWrapper.onInputChanged(query);
        }
    }
}
