/*
 * Holds static state: a volatile instance slot, a lock object, and key bytes encoded once from a
 * fixed string when the class loads.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class Config {
    public static volatile Config instance;
    public static final Config.Lock lock = new Config.Lock();
    public static final byte[] keyBytes;

    static {
        byte[] bytes = "REPLACE_WITH_YOUR_32_BYTE_KEY___".getBytes(qh.a_2.b);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        keyBytes = bytes;
    }

    public static final class Lock {
    }
}
