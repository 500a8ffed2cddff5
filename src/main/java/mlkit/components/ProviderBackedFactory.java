/*
 * Component factory that wraps a pc.d_2 around whatever container.j returns for pc.g_2.
 */
package mlkit.components;

import fc.d_2;

import fc.q_2;

public final class ProviderBackedFactory implements d_2 {

    public static final ProviderBackedFactory INSTANCE = new ProviderBackedFactory();

    @Override
    public final Object a(q_2 container) {
        return new pc.d_2(container.j(pc.g_2.class));
    }
}
