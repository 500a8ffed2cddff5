/*
 * Encodes SpanEvent values as a ValueEncoder shared through INSTANCE. Loading the class links
 * field tags 1 to 7: each tag's build result goes with Annotation.class through r_2.e, then a_2.e
 * to yield the next builder.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import encoders.EncoderContext;
import encoders.ValueEncoder;
import tags.TagBuilder;

public final class SpanEncoder implements ValueEncoder {
    public static final SpanEncoder INSTANCE;

    static {
        INSTANCE = new SpanEncoder();
        // Field tags 1 to 7
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        TagBuilder builder2 = a_2.e(r_2.e(Annotation.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = a_2.e(r_2.e(Annotation.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = a_2.e(r_2.e(Annotation.class, builder3.build()));
        builder4.tag = 4;
        TagBuilder builder5 = a_2.e(r_2.e(Annotation.class, builder4.build()));
        builder5.tag = 5;
        TagBuilder builder6 = a_2.e(r_2.e(Annotation.class, builder5.build()));
        builder6.tag = 6;
        TagBuilder builder7 = a_2.e(r_2.e(Annotation.class, builder6.build()));
        builder7.tag = 7;
        // Only the tag-7 result is passed to q_2.f; each earlier result is used only to produce
        // the next builder, so a new tag must join the chain before this line.
        q_2.f(r_2.e(Annotation.class, builder7.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // A non-null obj that is not a SpanEvent throws ClassCastException here.
        SpanEvent event = (SpanEvent) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
