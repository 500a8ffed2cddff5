/*
 * Passes bytes across the native boundary unchanged. lift and lower are identities, and read and
 * write each move a single byte at the buffer's position.
 */
package mozilla.telemetry.glean.internal

import java.nio.ByteBuffer

public object FfiConverterByte: FfiConverter<Byte, Byte> {
    override fun lift(value: Byte): Byte {
        return value
    }

    override fun read(buf: ByteBuffer): Byte {
        return buf.get()
    }

    override fun lower(value: Byte): Byte {
        return value
    }

    override fun allocationSize(value: Byte) = 1

    override fun write(value: Byte, buf: ByteBuffer) {
        buf.put(value)
    }
}
