/*
 * Shared-instance encoder for EncodedPayloadTwelve objects. Loading the class prepares four tagged
 * ProtobufField descriptors in order, and encoding receives the payload together with an hc.d_2
 * context.
 */
package app.logging;

import proto.TagBuilder;

public final class QuadRecordEncoder implements hc.c_2 {
    /**
     * No fields, so the shared instance holds no state.
     */
    public static final QuadRecordEncoder INSTANCE = new QuadRecordEncoder();

    // Builds the protobuf field descriptors for tags 1 to 4.
    static {
        // Each built result passes through r_2.e and then a_2.e to give the next tag's builder,
        // for three links; tag 4's result goes to q_2.f.
        TagBuilder tag1 = new TagBuilder();
        tag1.tag = 1;
        TagBuilder tag2 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag1.build()));
        tag2.tag = 2;
        TagBuilder tag3 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag2.build()));
        tag3.tag = 3;
        TagBuilder tag4 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag3.build()));
        tag4.tag = 4;
        androidx.activity.q_2.f(androidx.activity.r_2.e(ProtobufField.class, tag4.build()));
    }

    @Override // hc.c_2
    public final void a(Object obj, Object context) {
        // A payload or context of another type throws ClassCastException.
        EncodedPayloadTwelve payload = (EncodedPayloadTwelve) obj;
        hc.d_2 encoderContext = (hc.d_2) context;
        throw null;
    }
}
