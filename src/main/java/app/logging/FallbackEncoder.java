/*
 * Encoder that accepts any object and always fails with an EncodingException that names the
 * object's canonical class.
 */
package app.logging;

import com.google.firebase.encoders.EncodingException;

public final class FallbackEncoder implements hc.c_2 {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override // hc.c_2
    public final void a(Object obj, Object context) {
        hc.d_2 encoderContext = (hc.d_2) context;
        // A null obj throws NullPointerException before the message is built.
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
