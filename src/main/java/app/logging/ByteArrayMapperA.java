package app.logging;

import app.transport.Transform;

public final class ByteArrayMapperA implements Transform {
    public static final ByteArrayMapperA INSTANCE = new ByteArrayMapperA();

    // Passes the payload through as a byte array.
    @Override
    public final Object apply(Object obj) {
        // Non-byte[] input throws ClassCastException; null passes through as null.
        return (byte[]) obj;
    }
}
