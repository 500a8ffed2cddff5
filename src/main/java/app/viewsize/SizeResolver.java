/*
 * Kotlin-style suspend contract that yields a size through its continuation.
 */
package app.viewsize;

import coil.size.c_2;

import xe.Continuation;

public interface SizeResolver {
    Object resolveSize(Continuation<? super c_2> continuation);
}
