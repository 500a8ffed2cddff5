package app.logging;

import app.transport.Transform;

public final class ByteArrayMapperB implements Transform {
    public static final ByteArrayMapperB INSTANCE = new ByteArrayMapperB();

    // Passes the payload through as a byte array.
    @Override
    public final Object apply(Object obj) {
        // Non-byte[] input throws ClassCastException; null passes through as null.
        return (byte[]) obj;
    }
}
