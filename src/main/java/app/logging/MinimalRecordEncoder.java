/*
 * Shared-instance encoder for EncodedPayloadNine objects, with a single tag-1 ProtobufField
 * descriptor prepared once when the class loads.
 */
package app.logging;

import proto.TagBuilder;

public final class MinimalRecordEncoder implements hc.c_2 {
    public static final MinimalRecordEncoder INSTANCE = new MinimalRecordEncoder();

    // Builds the protobuf field descriptor for tag 1.
    static {
        // Only one tag is needed, so the built result goes straight through r_2.e to q_2.f, with
        // no a_2.e step.
        TagBuilder tag1 = new TagBuilder();
        tag1.tag = 1;
        androidx.activity.q_2.f(androidx.activity.r_2.e(ProtobufField.class, tag1.build()));
    }

    @Override // hc.c_2
    public final void a(Object obj, Object context) {
        // Casts throw ClassCastException for the wrong argument types.
        EncodedPayloadNine payload = (EncodedPayloadNine) obj;
        hc.d_2 encoderContext = (hc.d_2) context;
        throw null;
    }
}
