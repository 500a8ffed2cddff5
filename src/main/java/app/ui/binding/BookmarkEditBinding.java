/*
 * Holds typed references to the views of a bookmark edit screen whose root is a NestedScrollView.
 * bind looks up each required child by ID in a fixed order and builds the binding only when every
 * lookup succeeds. The first missing child stops the search, and its resource name is put into a
 * NullPointerException. The folder and name labels must be present but are not kept in the
 * binding. getRoot returns the scroll view that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.talvono.browser.oversea.utils.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selverel.browser.lite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookmarkEditBinding implements ViewBinding {
    public final NestedScrollView root;

    /**
     * Arguments are stored without checks; when the binding comes from bind, every one of them is
     * non-null.
     */
    public BookmarkEditBinding(NestedScrollView root, ClearableEditText nameEdit, TextView folderSelector, ClearableEditText urlEdit, TextView urlLabel, TextInputLayout urlInputLayout, ProgressBar progressBar) {
        this.root = root;
        this.nameEdit = nameEdit;
        this.folderSelector = folderSelector;
        this.urlEdit = urlEdit;
        this.urlLabel = urlLabel;
        this.urlInputLayout = urlInputLayout;
        this.progressBar = progressBar;
    }

    public final ClearableEditText nameEdit;
    public final TextView folderSelector;
    public final ClearableEditText urlEdit;
    public final TextView urlLabel;
    public final TextInputLayout urlInputLayout;
    public final ProgressBar progressBar;

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * The view must be a NestedScrollView; if it is not, the final cast throws ClassCastException,
     * and only after all eight lookups have passed.
     */
    public static BookmarkEditBinding bind(View view) {
        // Holds the ID of the first child that was not found, and is used only to build the error
        // message.
        int i;
        // The folder label is required here even though no field keeps it.
        TextView bookmarkFolderLabel = (TextView) ViewBindings.findChildViewById(view, R.id.bookmark_folder_label);
        if (bookmarkFolderLabel != null) {
            ClearableEditText bookmarkNameEdit = (ClearableEditText) ViewBindings.findChildViewById(view, R.id.bookmarkNameEdit);
            if (bookmarkNameEdit != null) {
                // Like the folder label, the name label is checked for presence and then dropped.
                TextView bookmarkNameLabel = (TextView) ViewBindings.findChildViewById(view, R.id.bookmark_name_label);
                if (bookmarkNameLabel != null) {
                    TextView bookmarkParentFolderSelector = (TextView) ViewBindings.findChildViewById(view, R.id.bookmarkParentFolderSelector);
                    if (bookmarkParentFolderSelector != null) {
                        ClearableEditText bookmarkUrlEdit = (ClearableEditText) ViewBindings.findChildViewById(view, R.id.bookmarkUrlEdit);
                        if (bookmarkUrlEdit != null) {
                            TextView bookmarkUrlLabel = (TextView) ViewBindings.findChildViewById(view, R.id.bookmarkUrlLabel);
                            if (bookmarkUrlLabel != null) {
                                TextInputLayout inputLayoutBookmarkUrl = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputLayoutBookmarkUrl);
                                if (inputLayoutBookmarkUrl != null) {
                                    ProgressBar progressBarBookmark = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar_bookmark);
                                    if (progressBarBookmark != null) {
                                        // The parent folder selector goes into folderSelector and
                                        // inputLayoutBookmarkUrl into urlInputLayout, so field
                                        // names differ from the layout IDs.
                                        return new BookmarkEditBinding((NestedScrollView) view, bookmarkNameEdit, bookmarkParentFolderSelector, bookmarkUrlEdit, bookmarkUrlLabel, inputLayoutBookmarkUrl, progressBarBookmark);
                                    }
                                    i = R.id.progress_bar_bookmark;
                                } else {
                                    i = R.id.inputLayoutBookmarkUrl;
                                }
                            } else {
                                i = R.id.bookmarkUrlLabel;
                            }
                        } else {
                            i = R.id.bookmarkUrlEdit;
                        }
                    } else {
                        i = R.id.bookmarkParentFolderSelector;
                    }
                } else {
                    i = R.id.bookmark_name_label;
                }
            } else {
                i = R.id.bookmarkNameEdit;
            }
        } else {
            i = R.id.bookmark_folder_label;
        }
        // getResourceName turns the integer ID into its full "package:type/entry" name; for
        // example, a missing URL edit gives a message ending in id/bookmarkUrlEdit.
        final String missingId = view.getResources().getResourceName(i);
        // Callers get either a complete binding or this exception, never a partly filled binding
        // or null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
