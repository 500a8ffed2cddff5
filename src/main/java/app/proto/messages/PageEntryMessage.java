/*
 * Serializes a message of six optional fields, each included only when its has flag is set: ints
 * at field numbers 1, 4 and 6, byte arrays at 2 and 3, and a long at 5. k() adds up the size of
 * each set field and caches the total for h(). v() writes the fields in the same ascending order,
 * so the computed size matches what is written.
 */
package app.proto.messages;

import androidx.work.h_2;

import com.google.protobuf.micro.CodedOutputStreamMicro;

import protodata.ByteArrayValue;

public final class PageEntryMessage extends h_2 {
    public boolean hasKind;
    public int kind = 0;

    public boolean hasPayload;
    public ByteArrayValue payload = null;

    public boolean hasExtra;
    public ByteArrayValue extra = null;

    public boolean hasSize;
    public int size = 0;

    public boolean hasTimestamp;
    public long timestamp = 0L;

    public boolean hasLimit;
    public int limit = 0;
    public int cachedSize;

    public PageEntryMessage() {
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
        if (hasKind) {
            size += CodedOutputStreamMicro.a(1, kind);
        }
        if (hasPayload) {
            // The byte fields are sized by hand from three parts: c(16) or c(24) for the tag, c of
            // the byte count for the length prefix, and the byte count itself; a 3-byte payload
            // adds c(16) + c(3) + 3.
            int tagSize = CodedOutputStreamMicro.c(16);
            size += CodedOutputStreamMicro.c(payload.bytes.length) + payload.bytes.length + tagSize;
        }
        if (hasExtra) {
            int tagSize = CodedOutputStreamMicro.c(24);
            size += CodedOutputStreamMicro.c(extra.bytes.length) + extra.bytes.length + tagSize;
        }
        if (hasSize) {
            size += CodedOutputStreamMicro.a(4, this.size);
        }
        if (hasTimestamp) {
            size += CodedOutputStreamMicro.d(5, timestamp);
        }
        if (hasLimit) {
            size += CodedOutputStreamMicro.a(6, limit);
        }

        cachedSize = size;
        return size;
    }

    @Override
    public final void v(CodedOutputStreamMicro output) throws CodedOutputStreamMicro.OutOfSpaceException {
        if (hasKind) {
            output.f(1, kind);
        }
        if (hasPayload) {
            output.e(2, payload);
        }
        if (hasExtra) {
            output.e(3, extra);
        }
        if (hasSize) {
            output.f(4, size);
        }
        if (hasTimestamp) {
            // 40 is 5 << 3 with wire type 0; writing the tag and the value here keeps field 5
            // between fields 4 and 6 in the output.
            long value = timestamp;
            // tag of field 5 as varint, then the value
            output.i(40);
            output.j(value);
        }
        if (hasLimit) {
            output.f(6, limit);
        }
    }
}
