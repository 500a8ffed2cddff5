/*
 * Finishes a stalled shutdown: if the weakly held LocationService is still alive with state 3, it
 * logs, clears restartEnabled so the SdkSettings reset is skipped, and calls releaseResources.
 */
package location.service;

import android.util.Log;

import java.lang.ref.WeakReference;

public final class ForceStopTask implements Runnable {
    public final WeakReference reference;

    public ForceStopTask(WeakReference reference) {
        this.reference = reference;
    }

    @Override
    public final void run() {
        LocationService service = (LocationService) reference.get();
        if (service != null && service.state == 3) {
            Log.d("baidu_location_service", "baidu location service force stopped ...");
            service.restartEnabled = false;
            service.releaseResources();
        }
    }
}
