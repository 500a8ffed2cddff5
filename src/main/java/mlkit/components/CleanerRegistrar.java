/*
 * Component factory that builds a pc.a_2 and adds to its set a pc.m_2 tied to its reference queue
 * and that set. It then starts a thread named "MlKitCleaner" over the same queue and set.
 */
package mlkit.components;

import ea.f0_2;

import fc.d_2;

import fc.q_2;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import pc.m_2;

public final class CleanerRegistrar implements d_2 {

    public static final CleanerRegistrar INSTANCE = new CleanerRegistrar();

    @Override
    public final Object a(q_2 container) {
        pc.a_2 cleaner = new pc.a_2();
        ReferenceQueue referenceQueue = cleaner.a;
        Set set = cleaner.b;
        set.add(new m_2(cleaner, referenceQueue, set));
        Thread thread = new Thread(new f0_2(referenceQueue, 3, set), "MlKitCleaner");
        // The thread is a daemon, so it never keeps the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }
}
