/*
 * Creates the single Singletons instance when InstanceHolder is first used; class initialization
 * makes that happen once across threads.
 */
package app.singleton;

import java.util.concurrent.ConcurrentHashMap;

public final class Singletons {

    public static final class InstanceHolder {
        public static final Singletons INSTANCE;

        static {
            Singletons instance = new Singletons();
            new ConcurrentHashMap<>();
            INSTANCE = instance;
        }
    }
}
