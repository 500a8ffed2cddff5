/*
 * Keeps a single process-wide tracker that records the latest Location delivered through a
 * listener in LocationListenerRegistry. The listener writes each location and its arrival time
 * into the shared instance. release detaches the listener, stops system updates once no listeners
 * remain, and then cancels the timeout timer. TrackerTimerTask calls release, so a fired timeout
 * tears tracking down.
 */
package app.location;

import android.location.Location;
import android.location.LocationManager;

import app.gnss.upload.LocationListenerRegistry;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationTracker {

    public static final class InstanceHolder {

        public static final LocationTracker INSTANCE;

        static {
            // The instance is created when InstanceHolder is first touched, with every field
            // cleared.
            LocationTracker s = new LocationTracker();
            s.listener = null;
            s.location = null;
            s.lastLocation = null;
            s.startTime = 0;
            s.lastUpdateTime = 0;
            s.timer = null;
            s.timeoutTask = null;
            INSTANCE = s;
        }
    }

    /**
     * Although this is an inner class, it writes to the shared INSTANCE rather than to its
     * enclosing tracker.
     */
    public final class LocationListener implements LocationListenerRegistry.LocationCallback {

        public final LocationTracker tracker;

        public LocationListener() {
            tracker = InstanceHolder.INSTANCE;
        }

        @Override
        public final void onLocationChanged(Location location) {
            // Null updates are dropped, so the last stored location is kept.
            if (location == null) {
                return;
            }
            tracker.location = location;
            tracker.lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Synchronized on the tracker, so release and cancelTimers never interleave on the same
     * instance.
     */
    public synchronized final void release() {
        LocationListener listener = this.listener;
        if (listener != null) {
            LocationListenerRegistry registry = LocationListenerRegistry.InstanceHolder.INSTANCE;
            CopyOnWriteArrayList listeners = registry.listeners;
            listeners.remove(listener);
            // Stop the system updates once the last listener is gone.
            if (listeners.size() == 0 && registry.registered) {
                LocationListenerRegistry.SystemListener systemListener = registry.systemListener;
                if (systemListener != null) {
                    LocationManager locationManager = registry.locationManager;
                    if (locationManager != null) {
                        locationManager.removeUpdates(systemListener);
                        registry.systemListener = null;
                    }
                }
                registry.registered = false;
            }
            this.listener = null;
        }
        // Timers are cancelled even when no listener was set.
        cancelTimers();
    }

    /**
     * The pending task is cancelled before its timer, and purge drops cancelled tasks from the
     * queue. Both references are cleared, so a second call does nothing.
     */
    public synchronized final void cancelTimers() {
        TimerTask timeoutTask = this.timeoutTask;
        if (timeoutTask != null) {
            timeoutTask.cancel();
            this.timeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public LocationListener listener;
    public Location location;
    public Location lastLocation;
    public long startTime;
    public long lastUpdateTime;
    public Timer timer;
    public TrackerTimerTask timeoutTask;
}
