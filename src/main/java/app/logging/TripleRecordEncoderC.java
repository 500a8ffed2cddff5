/*
 * Shared-instance encoder for EncodedPayloadNineteen objects. Loading the class prepares three
 * tagged ProtobufField descriptors in order, and encoding receives the payload with an hc.d_2
 * context.
 */
package app.logging;

import proto.TagBuilder;

public final class TripleRecordEncoderC implements hc.c_2 {
    public static final TripleRecordEncoderC INSTANCE = new TripleRecordEncoderC();

    // Builds the protobuf field descriptors for tags 1 to 3.
    static {
        // Tags 1 and 2 each feed their built result through r_2.e and a_2.e to get the next
        // builder; tag 3's result goes to q_2.f.
        TagBuilder tag1 = new TagBuilder();
        tag1.tag = 1;
        TagBuilder tag2 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag1.build()));
        tag2.tag = 2;
        TagBuilder tag3 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag2.build()));
        tag3.tag = 3;
        androidx.activity.q_2.f(androidx.activity.r_2.e(ProtobufField.class, tag3.build()));
    }

    @Override // hc.c_2
    public final void a(Object obj, Object context) {
        // The casts throw ClassCastException on a mismatched payload or context.
        EncodedPayloadNineteen payload = (EncodedPayloadNineteen) obj;
        hc.d_2 encoderContext = (hc.d_2) context;
        throw null;
    }
}
