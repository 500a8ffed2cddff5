/*
 * Shared-instance encoder for EncodedPayloadTen objects. Loading the class prepares five tagged
 * ProtobufField descriptors in a fixed order, and encoding receives the payload together with an
 * hc.d_2 context.
 */
package app.logging;

import proto.TagBuilder;

public final class DeepRecordEncoder implements hc.c_2 {
    /**
     * The class holds no fields, so this one instance carries no state between calls.
     */
    public static final DeepRecordEncoder INSTANCE = new DeepRecordEncoder();

    // Builds the protobuf field descriptors for tags 1 to 5.
    static {
        // Each builder's built result goes with ProtobufField.class to r_2.e, and that goes to
        // a_2.e to get the builder for the next tag; tag 5's result goes to q_2.f.
        TagBuilder tag1 = new TagBuilder();
        tag1.tag = 1;
        TagBuilder tag2 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag1.build()));
        tag2.tag = 2;
        TagBuilder tag3 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag2.build()));
        tag3.tag = 3;
        TagBuilder tag4 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag3.build()));
        tag4.tag = 4;
        TagBuilder tag5 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag4.build()));
        tag5.tag = 5;
        androidx.activity.q_2.f(androidx.activity.r_2.e(ProtobufField.class, tag5.build()));
    }

    @Override // hc.c_2
    public final void a(Object obj, Object context) {
        // Both casts throw ClassCastException if the caller passes the wrong payload or context
        // type.
        EncodedPayloadTen payload = (EncodedPayloadTen) obj;
        hc.d_2 encoderContext = (hc.d_2) context;
        throw null;
    }
}
