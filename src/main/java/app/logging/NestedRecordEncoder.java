/*
 * Shared-instance encoder for EncodedPayloadOne objects, the longest chain here. Loading the class
 * prepares eight tagged ProtobufField descriptors in order, and encoding receives the payload with
 * an hc.d_2 context.
 */
package app.logging;

import proto.TagBuilder;

public final class NestedRecordEncoder implements hc.c_2 {
    /**
     * The class has no fields, so one instance serves every call without shared state.
     */
    public static final NestedRecordEncoder INSTANCE = new NestedRecordEncoder();

    // Builds the protobuf field descriptors for tags 1 to 8.
    static {
        // Seven links chain the builders: tag 1's built result, through r_2.e and a_2.e, becomes
        // tag 2's builder, and so on up to tag 8. Tag 8's result alone goes to q_2.f. A new tag
        // must be built before the final q_2.f call, or it is left out of the chain.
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
        TagBuilder tag6 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag5.build()));
        tag6.tag = 6;
        TagBuilder tag7 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag6.build()));
        tag7.tag = 7;
        TagBuilder tag8 = androidx.viewpager2.adapter.a_2.e(androidx.activity.r_2.e(ProtobufField.class, tag7.build()));
        tag8.tag = 8;
        androidx.activity.q_2.f(androidx.activity.r_2.e(ProtobufField.class, tag8.build()));
    }

    @Override // hc.c_2
    public final void a(Object obj, Object context) {
        // The payload must be an EncodedPayloadOne and the context an hc.d_2, or these casts throw
        // ClassCastException.
        EncodedPayloadOne payload = (EncodedPayloadOne) obj;
        hc.d_2 encoderContext = (hc.d_2) context;
        throw null;
    }
}
