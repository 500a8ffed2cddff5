/*
 * Mapper whose conversion is chosen by a kind fixed at construction.
 */
package app.image.fetch;

import android.net.Uri;

import java.nio.ByteBuffer;

import app.request.Options;

public final class ConvertingMapper implements Mapper {

    public final int kind;

    public ConvertingMapper(int kind) {
        this.kind = kind;
    }

    // Kind 0 wraps a byte array, any other kind parses a string into a Uri.
    @Override
    public final Object map(Object data, Options options) {
        Object parse;
        switch (this.kind) {
            case 0:
                // Data must be a byte[] for kind 0 and a String for any other kind, or the cast
                // throws ClassCastException. ByteBuffer.wrap shares the array, so later writes to
                // it show through the buffer.
                byte[] bytes = (byte[]) data;
                parse = ByteBuffer.wrap(bytes);
                break;
            default:
                String value = (String) data;
                parse = Uri.parse(value);
                break;
        }
        return parse;
    }
}
