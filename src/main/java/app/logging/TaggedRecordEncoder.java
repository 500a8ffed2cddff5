/*
 * Shared-instance encoder for ValueHolder objects. Loading the class prepares two tagged
 * ProtobufField descriptors, and encoding receives the holder with an hc.d_2 context.
 */
package app.logging;

import proto.TagBuilder;

public final class TaggedRecordEncoder implements hc.c_2 {
    public static final TaggedRecordEncoder INSTANCE = new TaggedRecordEncoder();

    // Builds the protobuf field descriptors for tags 1 and 2.
    static {
        // Tag 1's built result passes through r_2.e and a_2.e to give tag 2's builder, whose
        // result goes to q_2.f.
        TagBuilder tag1 = new TagBuilder();
        tag1.tag = 1;
        TagBuilder tag2 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag1.build()));
        tag2.tag = 2;
        androidx.activity.q_2.f(androidx.activity.r_2.e(ProtobufField.class, tag2.build()));
    }

    @Override // hc.c_2
    public final void a(Object obj, Object context) {
        // A non-ValueHolder payload throws ClassCastException.
        ValueHolder payload = (ValueHolder) obj;
        hc.d_2 encoderContext = (hc.d_2) context;
        throw null;
    }
}
