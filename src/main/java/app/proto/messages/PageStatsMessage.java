/*
 * Serializes a message of eleven optional int fields numbered 1 through 11, each included only
 * when its has flag is set. k() sums the sizes of the set fields through the same static helper
 * and stores the total in cachedSize. h() returns that stored value when it is not negative and
 * otherwise falls back to k(). v() writes the set fields in the same 1-to-11 order that k() sizes
 * them, so a field added to one method must be added to the other with the same number.
 */
package app.proto.messages;

import androidx.work.h_2;

import com.google.protobuf.micro.CodedOutputStreamMicro;

public final class PageStatsMessage extends h_2 {
    public boolean hasFirst;
    public int first = 0;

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

    public boolean hasEleventh;
    public int eleventh = 0;

    /**
     * It has no initializer, so it starts at 0; k() overwrites it on each call, and nothing here
     * resets it when a field or flag changes.
     */
    public int cachedSize;

    public PageStatsMessage() {
        super(0);
    }

    @Override
    public final int h() {
        int size = cachedSize;
        // Only a negative cached value triggers recomputation, so after editing fields, call k()
        // directly to refresh the total.
        if (size < 0) {
            size = k();
        }
        return size;
    }

    @Override
    public final int k() {
        int size = 0;
        if (hasFirst) {
            size += CodedOutputStreamMicro.a(1, first);
        }
        if (hasSecond) {
            size += CodedOutputStreamMicro.a(2, second);
        }
        if (hasThird) {
            size += CodedOutputStreamMicro.a(3, third);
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
        if (hasEleventh) {
            size += CodedOutputStreamMicro.a(11, eleventh);
        }

        cachedSize = size;
        return size;
    }

    @Override
    public final void v(CodedOutputStreamMicro output) throws CodedOutputStreamMicro.OutOfSpaceException {
        if (hasFirst) {
            output.f(1, first);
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
        if (hasEleventh) {
            output.f(11, eleventh);
        }
    }
}
