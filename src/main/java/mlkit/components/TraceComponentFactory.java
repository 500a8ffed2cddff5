/*
 * Component factory that calls container.e for pc.f_2 and then returns a new qc.a_2.
 */
package mlkit.components;

import fc.d_2;

import fc.q_2;

public final class TraceComponentFactory implements d_2 {

    public static final TraceComponentFactory INSTANCE = new TraceComponentFactory();

    @Override
    public final Object a(q_2 container) {
        pc.f_2 dependency = container.e(pc.f_2.class);
        return new qc.a_2();
    }
}
