/*
 * Registry that maps classes to hc.c_2 encoders, keeps a separate cache map, and holds the
 * FallbackEncoder instance.
 */
package app.logging;

import java.util.HashMap;

public final class EncoderConfig implements ic.a_2 {
    public final HashMap objectEncoders = new HashMap<>();
    public final HashMap encoderCache = new HashMap<>();
    public final FallbackEncoder fallbackEncoder = FallbackEncoder.INSTANCE;

    @Override // ic.a_2
    public final ic.a_2 a(Class cls, hc.c_2 encoder) {
        this.objectEncoders.put(cls, encoder);
        this.encoderCache.remove(cls);
        return this;
    }
}
