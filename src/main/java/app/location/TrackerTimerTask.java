/*
 * Timer task that releases the shared LocationTracker when it fires, which detaches the tracker's
 * listener and cancels its timers.
 */
package app.location;

import java.util.TimerTask;

public final class TrackerTimerTask extends TimerTask {
    public final LocationTracker tracker = LocationTracker.InstanceHolder.INSTANCE;

    @Override
    public final void run() {
        tracker.release();
    }
}
