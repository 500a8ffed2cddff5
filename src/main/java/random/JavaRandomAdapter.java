package random;

import kotlin.random.Random;

/**
 * Kotlin {@link Random} backed by a {@link java.util.Random}.
 */
public abstract class JavaRandomAdapter extends Random {

    /**
     * Reads a full 32-bit int directly from the backing java.util.Random.
     */
    public final int nextJavaInt() {
        return this.getJavaRandom().nextInt();
    }

    public abstract java.util.Random getJavaRandom();
}
