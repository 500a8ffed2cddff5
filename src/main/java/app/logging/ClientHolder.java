/*
 * Holds a client with a new EntryStore and calls Initializer.initialize on every construction.
 */
package app.logging;

import app.client.Client;

public final class ClientHolder implements LoggingMarker {
    public EntryStore store = new EntryStore();
    public final Client client;

    public ClientHolder(Client client) {
        this.client = client;
        Initializer.initialize();
    }
}
