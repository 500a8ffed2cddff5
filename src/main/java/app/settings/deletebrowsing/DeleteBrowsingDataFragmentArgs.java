/*
 * Typed arguments of the delete-browsing-data screen, holding one required int named source.
 * fromBundle sets the class loader and then reads the value. It throws IllegalArgumentException
 * when the key is absent, because there is no default. Equality, hashing and toString all rest on
 * that single int.
 */
package app.settings.deletebrowsing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteBrowsingDataFragmentArgs implements NavArgs {

    public final int source;

    public DeleteBrowsingDataFragmentArgs(int source) {
        this.source = source;
    }

    public static final DeleteBrowsingDataFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(DeleteBrowsingDataFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("source")) {
            // Only the key's presence is checked; getInt then returns the stored int.
            return new DeleteBrowsingDataFragmentArgs(bundle.getInt("source"));
        }
        throw new IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteBrowsingDataFragmentArgs)) {
            return false;
        }
        return this.source == ((DeleteBrowsingDataFragmentArgs) obj).source;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so source 5 hashes to 5.
        return Integer.hashCode(this.source);
    }

    @Override
    public final String toString() {
        // For source 2 this yields "DeleteBrowsingDataFragmentArgs(source=2)".
        return new StringBuilder("DeleteBrowsingDataFragmentArgs(source=").append(this.source).append(")").toString();
    }
}
