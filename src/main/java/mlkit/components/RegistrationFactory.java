/*
 * Component factory that wraps an oc.c_2.a_2 around whatever container.j returns for nc.a_2.
 */
package mlkit.components;

import fc.d_2;

import fc.q_2;

public final class RegistrationFactory implements d_2 {

    public static final RegistrationFactory INSTANCE = new RegistrationFactory();

    @Override
    public final Object a(q_2 container) {
        return new oc.c_2.a_2(container.j(nc.a_2.class));
    }
}
