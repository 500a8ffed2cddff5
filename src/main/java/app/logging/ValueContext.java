/*
 * Encoder context that takes exactly one value, a string or a boolean, and writes it to a
 * ProtobufWriter under the current field descriptor. Any second value is rejected with an
 * EncodingException. Callers must set fieldDescriptor and inlineValue before adding, because both
 * are read at write time.
 */
package app.logging;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueContext implements hc.f_2 {
    public final ProtobufWriter objectWriter;
    public hc.b_2 fieldDescriptor = null;
    /**
     * Set on the first write and never cleared here, so each instance accepts one value in total
     * across add and c.
     */
    public boolean valueWritten = false;
    public boolean inlineValue = false;

    public ValueContext(ProtobufWriter writer) {
        this.objectWriter = writer;
    }

    @Override // hc.f_2
    public final hc.f_2 add(String str) throws IOException {
        if (this.valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // The flag is set before writing, so if the writer throws IOException, the value still
        // counts as written.
        this.valueWritten = true;
        this.objectWriter.writeString(this.fieldDescriptor, str, this.inlineValue);
        return this;
    }

    @Override // hc.f_2
    public final hc.f_2 c(boolean value) throws IOException {
        if (this.valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
        // The boolean is written as an int, 1 for true and 0 for false, with the same descriptor
        // and inline flag as strings.
        this.objectWriter.writeInt(this.fieldDescriptor, value ? 1 : 0, this.inlineValue);
        return this;
    }
}
