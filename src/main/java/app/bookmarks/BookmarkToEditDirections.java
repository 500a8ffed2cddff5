/*
 * Navigation directions from the bookmark list to the edit screen. They carry the GUID of the
 * bookmark to edit and a snackbar padding flag. The navigation component reads the action ID and
 * the argument bundle, and equality and hashing cover both values.
 */
package app.bookmarks;

import android.os.Bundle;

import com.selverel.browser.lite.R;

import java.util.Objects;

import androidx.navigation.NavDirections;

public final class BookmarkToEditDirections implements NavDirections {

    public final String guidToEdit;

    public final boolean requiresSnackbarPaddingForToolbar;

    public BookmarkToEditDirections(final String guidToEdit, boolean requiresSnackbarPaddingForToolbar) {
        this.guidToEdit = guidToEdit;
        this.requiresSnackbarPaddingForToolbar = requiresSnackbarPaddingForToolbar;
    }

    @Override
    public int getActionId() {
        // This is the resource ID of the navigation action, and it must exist in the navigation
        // graph that handles this navigation.
        return R.id.action_bookmarkFragment_to_bookmarkEditFragment;
    }

    @Override
    public Bundle getArguments() {
        final Bundle result = new Bundle();
        // These keys must match the argument names the destination declares, or the values will
        // not be found there.
        result.putString("guidToEdit", guidToEdit);
        result.putBoolean("requiresSnackbarPaddingForToolbar", requiresSnackbarPaddingForToolbar);

        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookmarkToEditDirections)) {
            return false;
        }
        final BookmarkToEditDirections that = (BookmarkToEditDirections) o;
        if (!Objects.equals(guidToEdit, that.guidToEdit)) {
            return false;
        }
        return requiresSnackbarPaddingForToolbar == that.requiresSnackbarPaddingForToolbar;
    }

    @Override
    public int hashCode() {
        // Equal to 31 * guidHash + flagHash. For example, a true flag gives 31 * h + 1231, and a
        // false flag gives 31 * h + 1237.
        return Boolean.hashCode(requiresSnackbarPaddingForToolbar) + (guidToEdit.hashCode() * 31);
    }

    @Override
    public String toString() {
        // The label is the navigation action's name, not the class name.
        final StringBuilder stringBuilder = new StringBuilder("ActionBookmarkFragmentToBookmarkEditFragment(");
        stringBuilder.append("guidToEdit=");
        stringBuilder.append(guidToEdit);
        stringBuilder.append(", requiresSnackbarPaddingForToolbar=");
        stringBuilder.append(requiresSnackbarPaddingForToolbar);
        stringBuilder.append(")");

        return stringBuilder.toString();
    }
}
