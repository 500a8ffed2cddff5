/*
 * Component factory with no dependencies; returns a new pc.g_2 on each call.
 */
package mlkit.components;

import fc.d_2;

import fc.q_2;

public final class NoDependencyFactory implements d_2 {

    public static final NoDependencyFactory INSTANCE = new NoDependencyFactory();

    @Override
    public final Object a(q_2 container) {
        return new pc.g_2();
    }
}
