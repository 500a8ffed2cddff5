/*
 * Size resolver that returns the size given at construction without suspending. Two resolvers are
 * equal when their sizes are equal, and the hash is the size's hash.
 */
package app.viewsize;

import coil.size.c_2;

import ff.Intrinsics;

import xe.Continuation;

public final class ConstantSizeResolver implements SizeResolver {
    public final c_2 size;

    public ConstantSizeResolver(c_2 size) {
        this.size = size;
    }

    @Override
    public final Object resolveSize(Continuation<? super c_2> continuation) {
        return this.size;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof ConstantSizeResolver) && Intrinsics.areEqual(this.size, ((ConstantSizeResolver) other).size));
    }

    @Override
    public final int hashCode() {
        return this.size.hashCode();
    }
}
