/*
 * Wraps a view and a subtract-padding flag, exposed through b() and d(). Equality and hashing use
 * both, so two wrappers of the same view with the same flag are interchangeable.
 */
package app.viewsize;

import android.view.View;

import coil.size.d_2;

import ff.Intrinsics;

public final class ViewSizeResolver<T extends View> implements d_2<T> {
    public final T view;
    public final boolean subtractPadding;

    public ViewSizeResolver(T view, boolean subtractPadding) {
        this.view = view;
        this.subtractPadding = subtractPadding;
    }

    @Override
    public final boolean d() {
        return this.subtractPadding;
    }

    @Override
    public final T b() {
        return this.view;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewSizeResolver)) {
            return false;
        }
        ViewSizeResolver viewSizeResolver = (ViewSizeResolver) other;
        return Intrinsics.areEqual(this.view, viewSizeResolver.view) && this.subtractPadding == viewSizeResolver.subtractPadding;
    }

    @Override
    public final int hashCode() {
        // Example: a view hash of 10 with the flag true gives 31*10 + 1231 = 1541, since
        // Boolean.hashCode(true) is 1231.
        return Boolean.hashCode(this.subtractPadding) + (this.view.hashCode() * 31);
    }
}
