/*
 * Wraps a native timespan metric behind a JNA pointer, letting Kotlin start, stop or cancel
 * timing, set an elapsed time in nanoseconds directly, and read test data. Each method lowers its
 * arguments through FfiConverter objects and forwards them to the matching _UniFFILib function,
 * along with the pointer and a fresh RustCallStatus; a failed status becomes an exception. The
 * wrapper keeps no timing state of its own and imposes no order on start, stop and cancel, passing
 * each straight through. All instance methods share callCounter as a reference count. The call
 * that drops it to zero frees the native object via freeRustArcPtr, after which further calls
 * throw IllegalStateException.
 */
package mozilla.telemetry.glean.internal

import com.sun.jna.Pointer

class TimespanMetric(
    pointer: Pointer
) : FFIObject(pointer), TimespanMetricInterface {

    /**
     * Creates the native object from meta and timeUnit before the primary constructor runs, each
     * lowered by its own FfiConverterType object; on a failed status the exception leaves no
     * TimespanMetric behind.
     */
    constructor(
        `meta`: CommonMetricData,
        `timeUnit`: TimeUnit
    ) :
        this(
    run {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        val newPointer = _UniFFILib.INSTANCE.glean_1b9d_TimespanMetric_new(
            FfiConverterTypeCommonMetricData.lower(`meta`),
            FfiConverterTypeTimeUnit.lower(`timeUnit`),
            status
        )
        // Failure order: an error status is lifted by the handler. Any code that is neither error
        // nor panic becomes an InternalException. A panic becomes an InternalException carrying
        // the buffer's text if the buffer has bytes, otherwise "Rust panic".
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
     * Invoked by the finally blocks below when callCounter reaches zero; success returns at once,
     * and any other status is turned into an exception in the same order as the constructor.
     */
    public override fun freeRustArcPtr() {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_glean_1b9d_TimespanMetric_object_free(this.pointer, status)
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

    /**
     * Forwards only the pointer; the reference taken below is handed back in finally even if the
     * native call throws.
     */
    @Throws(InternalException::class)override fun cancel() {
        // Take a reference on the Rust object for the duration of the call.
        do {
            // Compare-and-set retry: if another thread moves the counter between get and
            // compareAndSet, the swap fails and the loop rereads. For example, reading 3 but
            // finding 4 at swap time retries and sets 5.
            val count = this.callCounter.get()
            // A zero count means the native object was already freed by an earlier call, so using
            // the pointer is refused.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment at Long.MAX_VALUE, where count + 1 would wrap to a negative
            // number.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        try {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.glean_1b9d_TimespanMetric_cancel(this.pointer,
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
                // Zero after decrementing means this call held the last reference. For example, if
                // the count is 1 before the call, it goes to 2 during the call, and another holder
                // releases to 1, this decrement reaches 0 and frees.
                this.freeRustArcPtr()
            }
        }
    }

    /**
     * elapsedNanos goes through FfiConverterLong with no range check here, so negative or very
     * large values reach the native side unchanged.
     */
    @Throws(InternalException::class)override fun setRawNanos(`elapsedNanos`: Long) {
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
        try {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.glean_1b9d_TimespanMetric_set_raw_nanos(this.pointer,
                FfiConverterLong.lower(`elapsedNanos`),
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

    /**
     * Takes no arguments and returns nothing; the status checked below is the only result of the
     * native call.
     */
    @Throws(InternalException::class)override fun start() {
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
        try {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.glean_1b9d_TimespanMetric_start(this.pointer,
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

    /**
     * Mirrors start: the pointer alone is forwarded, and the reference is released in finally
     * whether or not the status is a failure.
     */
    @Throws(InternalException::class)override fun stop() {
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
        try {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.glean_1b9d_TimespanMetric_stop(this.pointer,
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

    /**
     * error is lowered via FfiConverterTypeErrorType; the raw count is kept as the try value and
     * lifted to Int only after finally has run.
     */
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
        val result = try {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            val errorCount = _UniFFILib.INSTANCE.glean_1b9d_TimespanMetric_test_get_num_recorded_errors(this.pointer,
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
     * Returns Long? rather than String?: the reply buffer is lifted by FfiConverterOptionalLong
     * after the reference is released, so an absent value arrives as null.
     */
    @Throws(InternalException::class)override fun testGetValue(`pingName`: String?): Long? {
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
            val value = _UniFFILib.INSTANCE.glean_1b9d_TimespanMetric_test_get_value(this.pointer,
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
        return FfiConverterOptionalLong.lift(buffer)
    }

}
