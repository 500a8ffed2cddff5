/*
 * Passes Long values across the native boundary unchanged. read and write use eight bytes in the
 * buffer's byte order, which matches allocationSize.
 */
package mozilla.telemetry.glean.internal

import java.nio.ByteBuffer

public object FfiConverterLong: FfiConverter<Long, Long> {
    override fun lift(value: Long): Long {
        return value
    }

    override fun read(buf: ByteBuffer): Long {
        return buf.getLong()
    }

    override fun lower(value: Long): Long {
        return value
    }

    override fun allocationSize(value: Long) = 8

    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
