/*
 * Wraps a native object held through a JNA pointer. The secondary constructor creates it from
 * common metric data and optional labels, `get` returns the BooleanMetric for one label, and a
 * test method counts recorded errors of one type. Each call hands the pointer from callWithPointer
 * to rustCall, lowering arguments and lifting results through FfiConverter objects.
 */
package mozilla.telemetry.glean.internal

import com.sun.jna.Pointer

class LabeledBoolean(
    pointer: Pointer
) : FFIObject(pointer), LabeledBooleanInterface {

    constructor(
        `meta`: mozilla.telemetry.glean.internal.CommonMetricData, `labels`: List<kotlin.String>?
    ) :
        this(
    1.let {
        // The receiver 1 is ignored; only the result of this rustCall, the new native pointer,
        // reaches the primary constructor.
        rustCall() { _status ->
    _UniFFILib.INSTANCE.glean_1b9d_LabeledBoolean_new(FfiConverterTypeCommonMetricData.lower(`meta`),FfiConverterOptionalSequenceTypeCowString.lower(`labels`),_status)
}
    })
        
    // Frees the Rust-side object behind this pointer.
    override fun freeRustArcPtr() {
        rustCall() { status ->
            _UniFFILib.INSTANCE.ffi_glean_1b9d_LabeledBoolean_object_free(this.pointer, status)
        }
    }

    override fun `get`(`label`: kotlin.String): mozilla.telemetry.glean.internal.BooleanMetric =
        callWithPointer {
    rustCall() { _status ->
    _UniFFILib.INSTANCE.glean_1b9d_LabeledBoolean_get(it, FfiConverterString.lower(`label`),_status)
}
        }.let {
            FfiConverterTypeBooleanMetric.lift(it)
        }

    @Throws(InternalException::class)override fun `testGetNumRecordedErrors`(`error`: mozilla.telemetry.glean.internal.ErrorType): kotlin.Int =
        callWithPointer {
    rustCall() { _status ->
    _UniFFILib.INSTANCE.glean_1b9d_LabeledBoolean_test_get_num_recorded_errors(it, FfiConverterTypeErrorType.lower(`error`),_status)
}
        }.let {
            FfiConverterInt.lift(it)
        }

    
}
