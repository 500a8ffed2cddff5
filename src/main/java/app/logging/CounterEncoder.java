/*
 * Encodes CounterEvent values as a ValueEncoder shared through INSTANCE. Loading the class links
 * field tags 1 to 4: each tag's build result goes with Annotation.class through r_2.e, then a_2.e
 * to yield the next builder, and only tag 4's result reaches q_2.f.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import encoders.EncoderContext;
import encoders.ValueEncoder;
import tags.TagBuilder;

public final class CounterEncoder implements ValueEncoder {
    public static final CounterEncoder INSTANCE;

    static {
        INSTANCE = new CounterEncoder();
        // Field tags 1 to 4
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        TagBuilder builder2 = a_2.e(r_2.e(Annotation.class, builder1.build()));
        builder2.tag = 2;
        TagBuilder builder3 = a_2.e(r_2.e(Annotation.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = a_2.e(r_2.e(Annotation.class, builder3.build()));
        builder4.tag = 4;
        q_2.f(r_2.e(Annotation.class, builder4.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // A non-null obj that is not a CounterEvent throws ClassCastException here.
        CounterEvent event = (CounterEvent) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
