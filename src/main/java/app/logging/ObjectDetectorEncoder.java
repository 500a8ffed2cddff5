/*
 * Encodes ObjectDetectorEvent values as a ValueEncoder shared through INSTANCE. Loading the class
 * links field tags 1 to 5: each tag's build result goes with Annotation.class through r_2.e, then
 * a_2.e to yield the next builder.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import encoders.EncoderContext;
import encoders.ValueEncoder;
import tags.TagBuilder;

public final class ObjectDetectorEncoder implements ValueEncoder {
    public static final ObjectDetectorEncoder INSTANCE;

    static {
        INSTANCE = new ObjectDetectorEncoder();
        // Field tags 1 to 5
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
        // Only the tag-5 result is passed to q_2.f; each earlier result is used only to produce
        // the next builder.
        q_2.f(r_2.e(Annotation.class, builder5.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // A non-null obj that is not an ObjectDetectorEvent throws ClassCastException here.
        ObjectDetectorEvent event = (ObjectDetectorEvent) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
