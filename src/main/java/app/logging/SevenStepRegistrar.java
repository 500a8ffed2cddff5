/*
 * Singleton field encoder whose static initializer chains tags 1 to 7, each builder after the
 * first coming from the previous built tag.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import app.encoding.EncoderContext;
import app.encoding.FieldEncoder;
import app.fields.TagBuilder;

public final class SevenStepRegistrar implements FieldEncoder {
    public static final SevenStepRegistrar INSTANCE = new SevenStepRegistrar();

    // Builds descriptors for tags 1 to 7.
    static {
        TagBuilder tag1 = new TagBuilder();
        tag1.tag = 1;
        // tag1's built value, paired with FieldTag.class, passes through r_2.e and then a_2.e to
        // yield the builder for the next number. Each step needs the one before, so the order is
        // fixed.
        TagBuilder tag2 = a_2.e(r_2.e(FieldTag.class, tag1.build()));
        tag2.tag = 2;
        TagBuilder tag3 = a_2.e(r_2.e(FieldTag.class, tag2.build()));
        tag3.tag = 3;
        TagBuilder tag4 = a_2.e(r_2.e(FieldTag.class, tag3.build()));
        tag4.tag = 4;
        TagBuilder tag5 = a_2.e(r_2.e(FieldTag.class, tag4.build()));
        tag5.tag = 5;
        TagBuilder tag6 = a_2.e(r_2.e(FieldTag.class, tag5.build()));
        tag6.tag = 6;
        TagBuilder tag7 = a_2.e(r_2.e(FieldTag.class, tag6.build()));
        tag7.tag = 7;
        // Only the final built tag reaches q_2.f.
        q_2.f(r_2.e(FieldTag.class, tag7.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        SevenFieldRecord record = (SevenFieldRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
