/*
 * Component factory that holds the r_2 class lock, creates the shared r_2.b instance on first use,
 * calls b on it with k_2 options ("common", true, 1), and returns a new nc.a_2. The container.e
 * lookup for pc.f_2 and the call on r_2.b both happen before the return. So an exception from
 * either stops the component from being created.
 */
package mlkit.components;

import fc.d_2;

import fc.q_2;

import qa.k_2;
import qa.r_2;

public final class FirelogComponentFactory implements d_2 {

    public static final FirelogComponentFactory INSTANCE = new FirelogComponentFactory();

    @Override
    public final Object a(q_2 container) {
        pc.f_2 dependency = container.e(pc.f_2.class);
        Class<r_2> lockClass = r_2.class;
        synchronized (lockClass) {
            // Both required properties are always set here, so the check below never fails.
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(missing.toString());
                throw new IllegalStateException(message);
            }
            k_2 options = new k_2("common", true, 1);
            // Java lets a thread re-enter a monitor it already holds, so this nested lock on
            // r_2.class does not block.
            synchronized (lockClass) {
                // r_2.b is created once and then reused. The check runs while the r_2 class lock
                // is held, so concurrent factory calls cannot create two instances.
                if (r_2.b == null) {
                    r_2.b = new qa.q_2();
                }
                com.google.android.gms.internal.mlkit_common.b_2 logger = (com.google.android.gms.internal.mlkit_common.b_2) r_2.b.b(options);
            }
        }
        return new nc.a_2();
    }
}
