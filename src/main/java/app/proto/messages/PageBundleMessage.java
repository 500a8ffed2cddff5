/*
 * Serializes a message holding up to three nested messages at field numbers 1, 2 and 3, each
 * included only when its has flag is set. k() sums the sizes of the set fields and stores the
 * total in cachedSize, h() hands back that stored total, and v() writes the same set fields in the
 * same ascending order.
 */
package app.proto.messages;

import androidx.work.h_2;

import com.google.protobuf.micro.CodedOutputStreamMicro;

public final class PageBundleMessage extends h_2 {
    public boolean hasHeader;
    public PageEntryMessage header = null;

    public boolean hasDetails;
    public PageStatsMessage details = null;

    public boolean hasFooter;
    public PageTimingMessage footer = null;

    /**
     * Starts at -1, so the first h() call runs k(); after that, h() returns the stored total even
     * once fields change, until k() runs again.
     */
    public int cachedSize = -1;

    public PageBundleMessage() {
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
        if (hasHeader) {
            size += CodedOutputStreamMicro.b(1, header);
        }
        if (hasDetails) {
            size += CodedOutputStreamMicro.b(2, details);
        }
        if (hasFooter) {
            size += CodedOutputStreamMicro.b(3, footer);
        }

        cachedSize = size;
        return size;
    }

    @Override
    public final void v(CodedOutputStreamMicro output) throws CodedOutputStreamMicro.OutOfSpaceException {
        if (hasHeader) {
            output.g(1, header);
        }
        if (hasDetails) {
            output.g(2, details);
        }
        if (hasFooter) {
            output.g(3, footer);
        }
    }
}
