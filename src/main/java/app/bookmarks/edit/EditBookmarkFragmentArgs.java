/*
 * Typed arguments of the bookmark edit screen: the GUID of the node to edit and a flag for extra
 * snackbar padding. fromBundle validates a navigation Bundle. It requires a non-null guidToEdit
 * and sets the padding flag to false when its key is absent. Equality and hashing cover both
 * fields.
 */
package app.bookmarks.edit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class EditBookmarkFragmentArgs implements NavArgs {
    public final String guidToEdit;
    public final boolean requiresSnackbarPaddingForToolbar;

    public EditBookmarkFragmentArgs(String guidToEdit, boolean requiresSnackbarPaddingForToolbar) {
        this.guidToEdit = guidToEdit;
        this.requiresSnackbarPaddingForToolbar = requiresSnackbarPaddingForToolbar;
    }

    /**
     * Example: a bundle holding only guidToEdit="abc" yields args ("abc", false). A bundle lacking
     * guidToEdit, or holding null under it, throws IllegalArgumentException.
     */
    public static final EditBookmarkFragmentArgs fromBundle(Bundle bundle) {
        boolean requiresSnackbarPadding;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any value is read, so parcelled values are unmarshalled
        // with this class's loader.
        bundle.setClassLoader(EditBookmarkFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("guidToEdit")) {
            String string = bundle.getString("guidToEdit");
            if (string != null) {
                // The flag is optional; a missing key falls back to false.
                if (bundle.containsKey("requiresSnackbarPaddingForToolbar")) {
                    requiresSnackbarPadding = bundle.getBoolean("requiresSnackbarPaddingForToolbar");
                } else {
                    requiresSnackbarPadding = false;
                }
                return new EditBookmarkFragmentArgs(string, requiresSnackbarPadding);
            }
            throw new IllegalArgumentException("Argument \"guidToEdit\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"guidToEdit\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditBookmarkFragmentArgs)) {
            return false;
        }
        EditBookmarkFragmentArgs editBookmarkFragmentArgs = (EditBookmarkFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.guidToEdit, editBookmarkFragmentArgs.guidToEdit)) {
            return false;
        }
        return this.requiresSnackbarPaddingForToolbar == editBookmarkFragmentArgs.requiresSnackbarPaddingForToolbar;
    }

    @Override
    public final int hashCode() {
        // Multiplies the GUID hash by 31 and adds the flag's hash. With the same GUID, true and
        // false differ only by Boolean.hashCode (1231 versus 1237).
        return Boolean.hashCode(this.requiresSnackbarPaddingForToolbar) + (this.guidToEdit.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "EditBookmarkFragmentArgs(guidToEdit=" + this.guidToEdit
                + ", requiresSnackbarPaddingForToolbar=" + this.requiresSnackbarPaddingForToolbar + ")";
    }
}
