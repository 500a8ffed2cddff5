/*
 * Encodes GaugeEvent values as a ValueEncoder shared through INSTANCE. With a single field tag
 * there is no chaining, so tag 1's build result goes with Annotation.class straight through r_2.e
 * to q_2.f.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import encoders.EncoderContext;
import encoders.ValueEncoder;
import tags.TagBuilder;

public final class GaugeEncoder implements ValueEncoder {
    public static final GaugeEncoder INSTANCE;

    static {
        INSTANCE = new GaugeEncoder();
        // Field tag 1
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        q_2.f(r_2.e(Annotation.class, builder1.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        GaugeEvent event = (GaugeEvent) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
