/*
 * Wraps a native URL metric object reached through JNA, keeping its pointer and passing set and
 * the test queries on to native functions. Each call lowers its Kotlin arguments to native form
 * and passes a fresh RustCallStatus. Any status other than success becomes an exception before a
 * result is lifted back. Every method uses the shared callCounter: it raises the counter before it
 * touches the pointer and lowers it afterward, and the decrement that reaches zero frees the
 * native object.
 */
package mozilla.telemetry.glean.internal

import com.sun.jna.Pointer

class UrlMetric(
    pointer: Pointer
) : FFIObject(pointer), UrlMetricInterface {

    constructor(
        meta: CommonMetricData) :
        this(
    run {
        val status = RustCallStatus()
        val newPointer = _UniFFILib.INSTANCE.glean_1b9d_UrlMetric_new(FfiConverterTypeCommonMetricData.lower(meta), status)
        // The order of checks matters: an error status is converted by NullCallStatusErrorHandler;
        // a code that is neither error nor panic becomes an InternalException; a panic uses its
        // error_buf text when that buffer is non-empty, otherwise the generic panic message.
        if (!status.isSuccess()) {
            if (status.isError()) {
                throw NullCallStatusErrorHandler.lift(status.error_buf)
            }
            if (!status.isPanic()) {
                throw InternalException("Unknown rust call status: $status.code")
            }
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            }
            throw InternalException("Rust panic")
        }
        newPointer
})

    /**
     * Releases the underlying Rust object.
     */
    override protected fun freeRustArcPtr() {
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_glean_1b9d_UrlMetric_object_free(this.pointer, status)
        // The checks match the method calls, but success returns at once; a failure here throws
        // out of whichever decrement triggered the release.
        if (status.isSuccess()) {
            return
        }
        if (status.isError()) {
            throw NullCallStatusErrorHandler.lift(status.error_buf)
        }
        if (!status.isPanic()) {
            throw InternalException("Unknown rust call status: $status.code")
        }
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        }
        throw InternalException("Rust panic")
    }

    override fun `set`(`value`: kotlin.String) {
        // Keep the Rust object alive while the call is running
        while (true) {
            // This loop retries until the increment lands, because compareAndSet fails when
            // another thread changed the count between get and set. Example: two threads both read
            // 3; one sets 4, and the other's compareAndSet(3, 4) fails, so it rereads 4 and sets
            // 5. A count of 0 means the object was already released, and Long.MAX_VALUE is refused
            // because adding 1 would wrap to a negative value.
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                break
            }
        }
        // The finally block hands back the count taken above even when the native call or a status
        // check throws, so a failed call never leaves the counter raised.
        try {
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.glean_1b9d_UrlMetric_set(this.pointer,
                FfiConverterString.lower(`value`), status)
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw NullCallStatusErrorHandler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: $status.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
        } finally {
            // The decrement that reaches zero frees the native object, so a release that lowers
            // the count while this call is running takes effect here, after the call. Example: the
            // count is 2 during the call and another holder drops it to 1; this decrement then
            // reaches 0 and frees the object.
            if (callCounter.decrementAndGet() == 0L) {
                freeRustArcPtr()
            }
        }
    }

    override fun `testGetNumRecordedErrors`(`error`: ErrorType): kotlin.Int {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                break
            }
        }
        // The result is assigned inside try but used only after finally has run.
        val result: kotlin.Int
        try {
            val status = RustCallStatus()
            result = _UniFFILib.INSTANCE.glean_1b9d_UrlMetric_test_get_num_recorded_errors(this.pointer,
                FfiConverterTypeErrorType.lower(`error`), status)
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw NullCallStatusErrorHandler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: $status.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                freeRustArcPtr()
            }
        }
        return FfiConverterInt.lift(result)
    }

    /**
     * A null pingName is lowered as an absent optional; the method returns null when the lifted
     * optional holds nothing.
     */
    override fun `testGetValue`(`pingName`: kotlin.String?): kotlin.String? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                break
            }
        }
        val result: RustBuffer.ByValue
        try {
            val status = RustCallStatus()
            result = _UniFFILib.INSTANCE.glean_1b9d_UrlMetric_test_get_value(this.pointer,
                FfiConverterOptionalString.lower(`pingName`), status)
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw NullCallStatusErrorHandler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: $status.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                freeRustArcPtr()
            }
        }
        // Lifting reads only the returned RustBuffer, not this.pointer, so it can run after the
        // counter has been released.
        return FfiConverterOptionalString.lift(result)
    }

}
