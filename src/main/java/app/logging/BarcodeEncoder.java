/*
 * Encodes BarcodeEvent values as a ValueEncoder shared through INSTANCE; loading the class links
 * field tags 1 and 2, with the tag-1 result passing through r_2.e and a_2.e to make tag 2's
 * builder.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import encoders.EncoderContext;
import encoders.ValueEncoder;
import tags.TagBuilder;

public final class BarcodeEncoder implements ValueEncoder {
    public static final BarcodeEncoder INSTANCE;

    static {
        INSTANCE = new BarcodeEncoder();
        // Field tags 1 and 2
        TagBuilder builder1 = new TagBuilder();
        builder1.tag = 1;
        TagBuilder builder2 = a_2.e(r_2.e(Annotation.class, builder1.build()));
        builder2.tag = 2;
        q_2.f(r_2.e(Annotation.class, builder2.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // A non-null obj that is not a BarcodeEvent throws ClassCastException at this cast.
        BarcodeEvent event = (BarcodeEvent) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
