/*
 * Immutable snapshot of seven nullable values copied from a RecordBuilder: one Long, one zzio, one
 * zzii and four Integers, each kept in a public final field.
 */
package app.logging;

import builders.RecordBuilder;
import com.google.android.gms.internal.mlkit_vision_common.zzii;
import com.google.android.gms.internal.mlkit_vision_common.zzio;

public final class EncodedRecord {
    public final Long longValue;
    public final zzio ioInfo;
    public final zzii iiInfo;
    public final Integer firstNumber;
    public final Integer secondNumber;
    public final Integer thirdNumber;
    public final Integer fourthNumber;

    /**
     * Each builder field is cast to its target type, so a value of the wrong type throws
     * ClassCastException here; nulls pass through, because casting null succeeds.
     */
    public EncodedRecord(RecordBuilder builder) {
        this.longValue = (Long) builder.longValue;
        this.ioInfo = (zzio) builder.ioInfo;
        this.iiInfo = (zzii) builder.iiInfo;
        this.firstNumber = (Integer) builder.firstNumber;
        this.secondNumber = (Integer) builder.secondNumber;
        this.thirdNumber = (Integer) builder.thirdNumber;
        this.fourthNumber = (Integer) builder.fourthNumber;
    }
}
