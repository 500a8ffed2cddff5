/*
 * Each get call returns what loader.create gives for a PayloadFormat named json and the shared
 * ByteArrayMapperB, whose apply hands byte arrays back unchanged.
 */
package app.logging;

import app.inject.ValueProvider;
import app.sending.SenderFactory;
import app.transport.PayloadFormat;

public final class JsonSupplier implements ValueProvider {
    public final SenderFactory loader;

    public JsonSupplier(SenderFactory loader) {
        this.loader = loader;
    }

    @Override
    public final Object get() {
        return this.loader.create(new PayloadFormat("json"), ByteArrayMapperB.INSTANCE);
    }
}
