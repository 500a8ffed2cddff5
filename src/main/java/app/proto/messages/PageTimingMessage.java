/*
 * Serializes a message with an optional long at field 1 and optional ints at fields 2 through 10,
 * each included only when its has flag is set. k() sums the sizes of the set fields and caches the
 * total in cachedSize for h(), which recomputes only when that cache is negative. v() writes the
 * same set fields in ascending field order. Field 1 is written as a raw tag plus value rather than
 * through the per-field helper used for the ints.
 */
package app.proto.messages;

import androidx.work.h_2;

import com.google.protobuf.micro.CodedOutputStreamMicro;

public final class PageTimingMessage extends h_2 {
    public boolean hasTimestamp;
    public long timestamp = 0L;

    public boolean hasSecond;
    public int second = 0;

    public boolean hasThird;
    public int third = 0;

    public boolean hasFourth;
    public int fourth = 0;

    public boolean hasFifth;
    public int fifth = 0;

    public boolean hasSixth;
    public int sixth = 0;

    public boolean hasSeventh;
    public int seventh = 0;

    public boolean hasEighth;
    public int eighth = 0;

    public boolean hasNinth;
    public int ninth = 0;

    public boolean hasTenth;
    public int tenth = 0;

    public int cachedSize;

    public PageTimingMessage() {
        super(0);
    }

    @Override
    public final int h() {
        int size = cachedSize;
        if (size < 0) {
            size = k();
        }
        return size;
    }

    @Override
    public final int k() {
        int size = 0;
        if (hasTimestamp) {
            // The long field is sized with d and the int fields with a, so changing the type of
            // timestamp means changing both this line and the write in v().
            size += CodedOutputStreamMicro.d(1, timestamp);
        }
        if (hasSecond) {
            size += CodedOutputStreamMicro.a(2, this.second);
        }
        if (hasThird) {
            size += CodedOutputStreamMicro.a(3, this.third);
        }
        if (hasFourth) {
            size += CodedOutputStreamMicro.a(4, fourth);
        }
        if (hasFifth) {
            size += CodedOutputStreamMicro.a(5, fifth);
        }
        if (hasSixth) {
            size += CodedOutputStreamMicro.a(6, sixth);
        }
        if (hasSeventh) {
            size += CodedOutputStreamMicro.a(7, seventh);
        }
        if (hasEighth) {
            size += CodedOutputStreamMicro.a(8, eighth);
        }
        if (hasNinth) {
            size += CodedOutputStreamMicro.a(9, ninth);
        }
        if (hasTenth) {
            size += CodedOutputStreamMicro.a(10, tenth);
        }

        // The cache is written only here, so edits made after this call are not reflected by h()
        // until k() runs again.
        cachedSize = size;
        return size;
    }

    @Override
    public final void v(CodedOutputStreamMicro output) throws CodedOutputStreamMicro.OutOfSpaceException {
        if (hasTimestamp) {
            long value = timestamp;
            // tag of field 1 as varint, then the value
            output.i(8);
            // 8 is 1 << 3 with wire type 0; this write must stay first so that field 1 precedes
            // field 2 in the output.
            output.j(value);
        }
        if (hasSecond) {
            output.f(2, second);
        }
        if (hasThird) {
            output.f(3, third);
        }
        if (hasFourth) {
            output.f(4, fourth);
        }
        if (hasFifth) {
            output.f(5, fifth);
        }
        if (hasSixth) {
            output.f(6, sixth);
        }
        if (hasSeventh) {
            output.f(7, seventh);
        }
        if (hasEighth) {
            output.f(8, eighth);
        }
        if (hasNinth) {
            output.f(9, ninth);
        }
        if (hasTenth) {
            output.f(10, tenth);
        }
    }
}
