/*
 * Holds the currently picked bookmark node in a ViewModel, so it outlives configuration changes.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModel;

import mozilla.components.concept.storage.BookmarkNode;

public final class BookmarkViewModel extends ViewModel {

    /**
     * Null until code assigns it.
     */
    public BookmarkNode selectedNode;
}
