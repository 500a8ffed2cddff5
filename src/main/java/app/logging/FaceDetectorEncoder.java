/*
 * Encodes FaceDetectorEvent values as a ValueEncoder shared through INSTANCE. Loading the class
 * links field tags 1 and 2, with tag 1's build result passing through r_2.e and a_2.e to make tag
 * 2's builder, whose result goes to q_2.f.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import encoders.EncoderContext;
import encoders.ValueEncoder;
import tags.TagBuilder;

public final class FaceDetectorEncoder implements ValueEncoder {
    public static final FaceDetectorEncoder INSTANCE;

    static {
        INSTANCE = new FaceDetectorEncoder();
        // Field tags 1 and 2
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        TagBuilder builder2 = a_2.e(r_2.e(Annotation.class, builder1.build()));
        builder2.tag = 2;
        q_2.f(r_2.e(Annotation.class, builder2.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // Non-null arguments of other types throw ClassCastException at these casts.
        FaceDetectorEvent event = (FaceDetectorEvent) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
