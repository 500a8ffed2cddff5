/*
 * Click handler on the bookmark edit screen that opens the folder picker for the bookmark being
 * edited. It resets the shared view model's selection, works out which folder to hide, and
 * navigates with ActionBookmarkEditToSelectFolder with folder creation turned off.
 */
package app.bookmarks.edit;

import android.view.View;

import com.talvono.browser.oversea.library.bookmarks.edit.EditBookmarkFragment;
import com.selverel.browser.lite.R;

import app.bookmarks.BookmarkViewModel;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.storage.BookmarkNode;

import app.util2.FragmentExtKt;

public final class BookmarkEditClickListener implements View.OnClickListener {
    public final EditBookmarkFragment editFragment;

    public BookmarkEditClickListener(EditBookmarkFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public final void onClick(View view) {
        EditBookmarkFragment editFragment2 = this.editFragment;
        BookmarkViewModel bookmarkViewModel = (BookmarkViewModel) editFragment2.sharedViewModel.getValue();
        String hideFolderGuid = null;
        // Clears any node picked earlier in the shared view model before the picker opens.
        bookmarkViewModel.selectedNode = null;
        Integer valueOf = Integer.valueOf((int) R.id.bookmarkEditFragment);
        BookmarkNode mode = editFragment2.bookmarkNode;
        // The fragment's bookmarkNode must already be loaded; a null node fails here, before any
        // navigation.
        Intrinsics.checkNotNull(mode);
        // A folder being edited must not be offered as its own parent.
        switch (mode.getType()) {
            case FOLDER: {
                BookmarkNode node = editFragment2.bookmarkNode;
                Intrinsics.checkNotNull(node);
                hideFolderGuid = node.getGuid();
                break;
            }
            default:
                break;
        }
        // The edit fragment's own destination id is passed along with the directions. For a
        // non-folder node, hideFolderGuid stays null.
        FragmentExtKt.nav(editFragment2, valueOf, new ActionBookmarkEditToSelectFolder(false, hideFolderGuid));
    }
}
