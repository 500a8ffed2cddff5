/*
 * Component factory that builds an oc.c_2 from whatever container.s returns for oc.c_2.a_2.
 */
package mlkit.components;

import fc.d_2;

import fc.q_2;

public final class RegistrationSetFactory implements d_2 {

    public static final RegistrationSetFactory INSTANCE = new RegistrationSetFactory();

    @Override
    public final Object a(q_2 container) {
        return new oc.c_2(container.s(oc.c_2.a_2.class));
    }
}
