/*
 * Wraps a native text metric, reached through a JNA pointer, so Kotlin code can set its value and
 * read test data. Each call lowers its Kotlin arguments with FfiConverter objects and passes them,
 * with the pointer and a fresh RustCallStatus, to a _UniFFILib function. A failed status is then
 * turned into an exception. All instance methods share the inherited callCounter: each raises it
 * before touching the pointer and lowers it afterwards. The call that brings it to zero frees the
 * native object through freeRustArcPtr, and later calls then throw IllegalStateException instead
 * of using the freed pointer.
 */
package mozilla.telemetry.glean.internal

import com.sun.jna.Pointer

class TextMetric(
    pointer: Pointer
) : FFIObject(pointer), TextMetricInterface {

    /**
     * Builds the native object inside run, before the primary constructor executes, so its pointer
     * can be handed on; if the native call fails, the exception propagates and no TextMetric is
     * created.
     */
    constructor(
        `meta`: CommonMetricData
    ) :
        this(
    run {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        val newPointer = _UniFFILib.INSTANCE.glean_1b9d_TextMetric_new(
            FfiConverterTypeCommonMetricData.lower(`meta`),
            status
        )
        // Failures are checked in order. An error status is lifted by the handler. A code that is
        // neither error nor panic gives an InternalException. A panic gives one holding the
        // buffer's message when the buffer has bytes, else the plain text "Rust panic".
        if (!status.isSuccess()) {
            if (status.isError()) {
                throw handler.lift(status.error_buf)
            }
            if (!status.isPanic()) {
                throw InternalException("Unknown rust call status: ${status}.code")
            }
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            }
            throw InternalException("Rust panic")
        }
        newPointer
    }
    )

    /**
     * Called from the finally blocks below once callCounter falls to zero; it uses the same status
     * checks but returns as soon as the free succeeds.
     */
    public override fun freeRustArcPtr() {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_glean_1b9d_TextMetric_object_free(this.pointer, status)
        if (status.isSuccess()) {
            return
        }
        if (status.isError()) {
            throw handler.lift(status.error_buf)
        }
        if (!status.isPanic()) {
            throw InternalException("Unknown rust call status: ${status}.code")
        }
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        }
        throw InternalException("Rust panic")
    }

    @Throws(InternalException::class)override fun set(`value`: String) {
        // Take a reference on the Rust object for the duration of the call.
        do {
            // If another thread changes the counter between get and compareAndSet, the swap fails
            // and the loop rereads; e.g. reading 1 but finding 2 at swap time retries with 2 → 3.
            val count = this.callCounter.get()
            // Zero means an earlier call already freed the native object, so the pointer must not
            // be used.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Keeps the increment from wrapping past Long.MAX_VALUE into a negative count.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        try {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.glean_1b9d_TextMetric_set(this.pointer,
                FfiConverterString.lower(`value`),
                status
            )
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw handler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: ${status}.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
        } finally {
            // Free the Rust object once the last reference is released.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
    }

    @Throws(InternalException::class)override fun testGetNumRecordedErrors(`error`: ErrorType): Int {
        // Take a reference on the Rust object for the duration of the call.
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        // The raw count is kept as the try expression's value and lifted to Int only after finally
        // has released the reference.
        val result = try {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            val errorCount = _UniFFILib.INSTANCE.glean_1b9d_TextMetric_test_get_num_recorded_errors(this.pointer,
                FfiConverterTypeErrorType.lower(`error`),
                status
            )
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw handler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: ${status}.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
            errorCount
        } finally {
            // Free the Rust object once the last reference is released.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
        return FfiConverterInt.lift(result)
    }

    /**
     * pingName may be null; FfiConverterOptionalString lowers both null and a name, and the reply
     * buffer is lifted back to a nullable String after the reference is released.
     */
    @Throws(InternalException::class)override fun testGetValue(`pingName`: String?): String? {
        // Take a reference on the Rust object for the duration of the call.
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        val buffer = try {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            val value = _UniFFILib.INSTANCE.glean_1b9d_TextMetric_test_get_value(this.pointer,
                FfiConverterOptionalString.lower(`pingName`),
                status
            )
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw handler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: ${status}.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
            value
        } finally {
            // Free the Rust object once the last reference is released.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
        return FfiConverterOptionalString.lift(buffer)
    }

}
