/*
 * A dialog that sends the back button to its owning search fragment instead of using the Dialog
 * default, so the fragment decides what back does.
 */
package app.bookmarks;

import android.app.Dialog;
import android.content.Context;

import com.talvono.browser.oversea.library.bookmarks.BookmarkSearchDialogFragment;

public final class BookmarkSearchDialog extends Dialog {

    public final BookmarkSearchDialogFragment fragment;

    public BookmarkSearchDialog(final BookmarkSearchDialogFragment fragment, final Context context, final int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
    }
}
