/*
 * Encodes TextRecognizerEvent values as a ValueEncoder shared through INSTANCE. Loading the class
 * links field tags 1 to 9: each tag's build result goes with Annotation.class through r_2.e, then
 * a_2.e to yield the next builder. Unlike the other encoders here, the run ends with a copied map
 * and no q_2.f call.
 */
package app.logging;

import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import encoders.EncoderContext;
import encoders.ValueEncoder;
import tags.TagBuilder;

import java.util.Collections;
import java.util.HashMap;

public final class TextRecognizerEncoder implements ValueEncoder {
    public static final TextRecognizerEncoder INSTANCE;

    static {
        INSTANCE = new TextRecognizerEncoder();
        // Field tags 1 to 9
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
        TagBuilder builder8 = a_2.e(r_2.e(Annotation.class, builder7.build()));
        builder8.tag = 8;
        TagBuilder builder9 = a_2.e(r_2.e(Annotation.class, builder8.build()));
        builder9.tag = 9;
        HashMap map = r_2.e(Annotation.class, builder9.build());
        // The HashMap copy constructor takes a shallow snapshot of the tag-9 map before it is
        // wrapped read-only, so later changes to map do not show through the wrapper.
        Collections.unmodifiableMap(new HashMap<>(map));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // A non-null obj that is not a TextRecognizerEvent throws ClassCastException here.
        TextRecognizerEvent event = (TextRecognizerEvent) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
