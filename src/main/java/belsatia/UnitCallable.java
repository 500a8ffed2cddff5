/*
 * A Callable with no state whose call() returns h_2.a.
 */
package belsatia;

import java.util.concurrent.Callable;

import te.h_2;

public final class UnitCallable implements Callable {

    @Override
    public final Object call() {
        return h_2.a;
    }
}
