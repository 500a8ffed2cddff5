/*
 * Forwards each NMEA sentence from the platform to a NetworkLocator's handler as message 5, with
 * the sentence as the message object. The timestamp is not passed on.
 */
package app.location;

import android.location.OnNmeaMessageListener;
import android.os.Handler;

public final class NmeaListener implements OnNmeaMessageListener {

    public final NetworkLocator service;

    public NmeaListener(NetworkLocator service) {
        this.service = service;
    }

    @Override
    public final void onNmeaMessage(String message, long timestamp) {
        Handler handler = service.handler;
        // Without a handler the sentence is discarded.
        if (handler != null) {
            service.handler.sendMessage(handler.obtainMessage(5, message));
        }
    }
}
