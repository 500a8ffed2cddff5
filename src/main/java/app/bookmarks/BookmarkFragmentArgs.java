/*
 * Holds the navigation argument that names the current bookmark root and rebuilds it from a
 * Bundle. fromBundle rejects a missing value and a null value. Equality, hashing and the string
 * form all use that one value.
 */
package app.bookmarks;

import android.os.Bundle;

import java.util.Objects;

import androidx.navigation.NavArgs;

public final class BookmarkFragmentArgs implements NavArgs {

    public final String currentRoot;

    public BookmarkFragmentArgs(final String currentRoot) {
        this.currentRoot = currentRoot;
    }

    public static BookmarkFragmentArgs fromBundle(final Bundle bundle) {
        // The class loader is set before anything is read, so the Bundle unpacks its contents with
        // this app's classes.
        bundle.setClassLoader(BookmarkFragmentArgs.class.getClassLoader());
        // An absent key and a key that holds null are told apart, and each throws
        // IllegalArgumentException with its own message.
        if (!bundle.containsKey("currentRoot")) {
            throw new IllegalArgumentException("Required argument \"currentRoot\" is missing and does not have an android:defaultValue");
        }
        final String currentRoot = bundle.getString("currentRoot");
        if (currentRoot == null) {
            throw new IllegalArgumentException("Argument \"currentRoot\" is marked as non-null but was passed a null value.");
        }

        return new BookmarkFragmentArgs(currentRoot);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookmarkFragmentArgs)) {
            return false;
        }
        final BookmarkFragmentArgs that = (BookmarkFragmentArgs) o;
        return Objects.equals(currentRoot, that.currentRoot);
    }

    @Override
    public int hashCode() {
        // This matches equals, which compares only currentRoot.
        return currentRoot.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("BookmarkFragmentArgs(");
        stringBuilder.append("currentRoot=");
        stringBuilder.append(currentRoot);
        stringBuilder.append(")");

        return stringBuilder.toString();
    }
}
