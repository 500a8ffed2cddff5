/*
 * Component factory returning a pc.b_2 built from 0 and the pc.a_2 that container.e yields for
 * that class.
 */
package mlkit.components;

import fc.d_2;

import fc.q_2;

public final class CleanerWrapperFactory implements d_2 {

    public static final CleanerWrapperFactory INSTANCE = new CleanerWrapperFactory();

    @Override
    public final Object a(q_2 container) {
        return new pc.b_2(0, (pc.a_2) container.e(pc.a_2.class));
    }
}
