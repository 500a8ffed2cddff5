/*
 * Refreshes a bookmarks page or a history page when the user swipes down. The type given at
 * construction chooses the page, and the refresh goes to that view's interactor.
 */
package app.bookmarks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.menu.ToolbarTheme;
import com.talvono.browser.oversea.library.bookmarks.BookmarkView;
import com.talvono.browser.oversea.library.history.HistoryView;

public final class BookmarkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int type;

    /**
     * This is declared as ToolbarTheme but cast in onRefresh. It must be a BookmarkView when type
     * is 0 and a HistoryView for any other type, or a ClassCastException follows.
     */
    public final ToolbarTheme host;

    public BookmarkRefreshListener(final ToolbarTheme host, final int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onRefresh() {
        // 0: bookmarks page, any other type: history page
        switch (type) {
            case 0: {
                ((BookmarkView) host).interactor.refresh();
                break;
            }

            default: {
                ((HistoryView) host).interactor.refresh();
                break;
            }
        }
    }
}
