/*
 * Returns field i of the given okhttp3.h_2; any other input type throws ClassCastException.
 */
package app.image.fetch;

import app.request.Options;

import okhttp3.h_2;

public final class ResponseBodyMapper implements Mapper {
    @Override
    public final Object map(Object data, Options options) {
        return ((h_2) data).i;
    }
}
