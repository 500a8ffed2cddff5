/*
 * Singleton field encoder whose static initializer builds a single tag, numbered 1, and hands the
 * result to q_2.f.
 */
package app.logging;

import androidx.activity.q_2;
import androidx.activity.r_2;
import app.encoding.EncoderContext;
import app.encoding.FieldEncoder;
import app.fields.TagBuilder;

public final class SingleStepRegistrar implements FieldEncoder {
    public static final SingleStepRegistrar INSTANCE = new SingleStepRegistrar();

    // Builds the descriptor for tag 1.
    static {
        TagBuilder tag1 = new TagBuilder();
        tag1.tag = 1;
        q_2.f(r_2.e(FieldTag.class, tag1.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // obj must be a OneFieldRecord and obj2 an EncoderContext, or the casts throw
        // ClassCastException.
        OneFieldRecord record = (OneFieldRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
