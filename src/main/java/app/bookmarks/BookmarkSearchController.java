/*
 * Connects the search UI to the rest of the app. Query changes go to the search store as
 * UpdateQuery actions, and a dismissal runs the host's callback. Loading a URL first dismisses and
 * then opens the URL in the browser.
 */
package app.bookmarks;

import com.talvono.browser.oversea.BrowserDirection;
import com.talvono.browser.oversea.HomeActivity;

import app.session.UrlLoader;
import mozilla.components.concept.engine.EngineSession;
import search.SearchListener;

public final class BookmarkSearchController implements UrlLoader, SearchListener {

    public final BookmarkFragmentHost host;

    public BookmarkSearchController(final BookmarkFragmentHost host) {
        this.host = host;
    }

    @Override
    public void onQueryChanged(final String text) {
        final BookmarkSearchAction.UpdateQuery action = new BookmarkSearchAction.UpdateQuery(text);
        host.searchStore.dispatch(action);
    }

    @Override
    public void onDismiss() {
        host.onDismiss.invoke();
    }

    @Override
    public void loadUrl(final String url, final EngineSession.LoadUrlFlags flags) {
        // The dismiss callback runs before the browser opens. The load flags are not passed on,
        // and the URL goes through the activity with the bookmark-search-dialog direction.
        host.onDismiss.invoke();
        host.activity.openToBrowserAndLoad(url, true, BrowserDirection.FromBookmarkSearchDialog);
    }
}
