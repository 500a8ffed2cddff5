/*
 * Click handler that navigates from the add-folder fragment to folder selection, with new-folder
 * creation allowed and no folder GUID hidden.
 */
package app.bookmarks.nav;

import android.view.View;

import app.util2.FragmentExtKt;

import com.talvono.browser.oversea.library.bookmarks.addfolder.AddBookmarkFolderFragment;
import com.selverel.browser.lite.R;

public final class AddFolderClickListener implements View.OnClickListener {
    public final AddBookmarkFolderFragment fragment;

    public AddFolderClickListener(AddBookmarkFolderFragment addBookmarkFolderFragment) {
        this.fragment = addBookmarkFolderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The add-folder destination id is passed to the nav helper together with the action,
        // which carries its own action id.
        FragmentExtKt.nav(this.fragment, R.id.bookmarkAddFolderFragment, new BookmarkFolderToSelectAction(true, (String) null));
    }
}
