/*
 * Wraps a native event metric that is reached through a JNA pointer. The constructor asks the
 * native library to create the object. Each method lowers its Kotlin arguments with converter
 * objects, calls the native function with a fresh RustCallStatus, checks that status and then
 * lifts any result back into Kotlin types. withPointer brackets every call with a shared call
 * counter so the native object stays alive during the call, and the call that brings the counter
 * to zero frees it. throwOnFailure turns error, panic and unknown statuses into exceptions.
 */
package mozilla.telemetry.glean.internal

import com.sun.jna.Pointer

public class EventMetric(pointer: Pointer): FFIObject(pointer), EventMetricInterface {
    /**
     * The native object is created before the primary constructor runs, so if the status reports
     * failure, throwOnFailure throws and no instance ever holds the returned pointer.
     */
    constructor(meta: CommonMetricData, allowedExtraKeys: List<String>) :
        this(RustCallStatus().let { status ->
            val newPointer = _UniFFILib.INSTANCE.glean_1b9d_EventMetric_new(FfiConverterTypeCommonMetricData.lower(meta), FfiConverterSequenceString.lower(allowedExtraKeys), status)
            throwOnFailure(status)
            newPointer
        })

    /**
     * Frees the underlying Rust object.
     */
    public override fun freeRustArcPtr() {
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_glean_1b9d_EventMetric_object_free(this.pointer, status)
        throwOnFailure(status)
    }

    // Keeps the Rust object alive while the call runs; the last call after destruction frees it.
    private inline fun <R> withPointer(block: (Pointer) -> R): R {
        // Compare-and-set loop: it rejects a count of zero (already destroyed) or one at
        // Long.MAX_VALUE, and it retries if another thread changed the count between the read and
        // the set. For example, a count of 1 becomes 2 for the call and drops back to 1
        // afterwards.
        do {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(count, count + 1L))
        try {
            return block(this.pointer)
        } finally {
            // The decrement runs even when block throws; if this was the last holder, the native
            // object is freed here.
            if (callCounter.decrementAndGet() == 0L) {
                freeRustArcPtr()
            }
        }
    }

    @Throws(InternalException::class)override fun `record`(`extra`: Map<String, String>) =
        withPointer {
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.glean_1b9d_EventMetric_record(it, FfiConverterMapStringString.lower(`extra`), status)
            throwOnFailure(status)
    }
    
    @Throws(InternalException::class)override fun `testGetNumRecordedErrors`(`error`: ErrorType): Int =
        withPointer {
            val status = RustCallStatus()
            val result = _UniFFILib.INSTANCE.glean_1b9d_EventMetric_test_get_num_recorded_errors(it, FfiConverterTypeErrorType.lower(`error`), status)
            throwOnFailure(status)
            result
    }.let {
        // The raw int is lifted only after withPointer has released its hold on the object.
        FfiConverterInt.lift(it)
    }
    
    @Throws(InternalException::class)override fun `testGetValue`(`pingName`: String?): List<RecordedEvent>? =
        withPointer {
            val status = RustCallStatus()
            // A null pingName is lowered as an absent optional, and a null result means no events
            // were returned.
            val result = _UniFFILib.INSTANCE.glean_1b9d_EventMetric_test_get_value(it, FfiConverterOptionalString.lower(`pingName`), status)
            throwOnFailure(status)
            result
    }.let {
        FfiConverterOptionalSequenceTypeRecordedEvent.lift(it)
    }
}

// Turns a failed Rust call status into the matching exception.
private fun throwOnFailure(status: RustCallStatus) {
    // Checks run in order: success returns, an error status becomes the exception decoded from
    // error_buf, and any status that is not a panic is reported as unknown.
    if (status.isSuccess()) {
        return
    }
    if (status.isError()) {
        throw NullCallStatusErrorHandler.lift(status.error_buf)
    }
    if (!status.isPanic()) {
        throw InternalException("Unknown rust call status: $status.code")
    }
    // A panic with a non-empty buffer carries its message as a string, and an empty buffer falls
    // back to generic text.
    if (status.error_buf.len > 0) {
        throw InternalException(FfiConverterString.lift(status.error_buf))
    }
    throw InternalException("Rust panic")
}
