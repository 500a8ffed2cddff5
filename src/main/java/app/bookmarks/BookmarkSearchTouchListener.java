/*
 * Lets a view close the bookmark search dialog fragment when it is touched.
 */
package app.bookmarks;

import android.view.MotionEvent;
import android.view.View;

import com.talvono.browser.oversea.library.bookmarks.BookmarkSearchDialogFragment;

/**
 * Every touch action, including down, move and up, dismisses the fragment.
 */
public final class BookmarkSearchTouchListener implements View.OnTouchListener {

    public final BookmarkSearchDialogFragment fragment;

    public BookmarkSearchTouchListener(final BookmarkSearchDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        fragment.dismissAllowingStateLoss();
        // Returning true consumes the event. dismissAllowingStateLoss allows the fragment to close
        // even after its state has been saved.
        return true;
    }
}
