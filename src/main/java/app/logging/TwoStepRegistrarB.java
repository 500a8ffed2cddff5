/*
 * Singleton field encoder whose static initializer chains tags 1 and 2, the second builder coming
 * from the first built tag.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import androidx.viewpager2.adapter.a_2;
import app.encoding.EncoderContext;
import app.encoding.FieldEncoder;
import app.fields.TagBuilder;

public final class TwoStepRegistrarB implements FieldEncoder {
    public static final TwoStepRegistrarB INSTANCE = new TwoStepRegistrarB();

    // Builds descriptors for tags 1 and 2.
    static {
        TagBuilder tag1 = new TagBuilder();
        tag1.tag = 1;
        // tag1's built value, paired with FieldTag.class, passes through r_2.e and then a_2.e to
        // yield the builder numbered next.
        TagBuilder tag2 = a_2.e(r_2.e(FieldTag.class, tag1.build()));
        tag2.tag = 2;
        q_2.f(r_2.e(FieldTag.class, tag2.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        TwoFieldRecordB record = (TwoFieldRecordB) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
