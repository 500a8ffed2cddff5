/*
 * Groups the home activity, the bookmark search store and a dismiss callback, so a search
 * controller reaches all three through one object; each is set once in the constructor.
 */
package app.bookmarks;

import com.talvono.browser.oversea.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookmarkFragmentHost {

    public final HomeActivity activity;

    public final BookmarkSearchStore searchStore;

    public final Function0<Unit> onDismiss;

    public BookmarkFragmentHost(final HomeActivity activity, final BookmarkSearchStore searchStore, final Function0<Unit> onDismiss) {
        this.activity = activity;
        this.searchStore = searchStore;
        this.onDismiss = onDismiss;
    }
}
