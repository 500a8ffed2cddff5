/*
 * Encodes SegmentEvent values as a ValueEncoder shared through INSTANCE. Loading the class links
 * field tags 1 to 3: each tag's build result goes with Annotation.class through r_2.e, then a_2.e
 * to yield the next builder, and tag 3's result goes to q_2.f.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import encoders.EncoderContext;
import encoders.ValueEncoder;
import tags.TagBuilder;

public final class SegmentEncoder implements ValueEncoder {
    public static final SegmentEncoder INSTANCE;

    static {
        INSTANCE = new SegmentEncoder();
        // Field tags 1 to 3
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        TagBuilder builder2 = a_2.e(r_2.e(Annotation.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = a_2.e(r_2.e(Annotation.class, builder2.build()));
        builder3.tag = 3;
        q_2.f(r_2.e(Annotation.class, builder3.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // Non-null arguments of other types throw ClassCastException at these casts.
        SegmentEvent event = (SegmentEvent) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
