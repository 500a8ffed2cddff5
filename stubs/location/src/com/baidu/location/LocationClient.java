/*
 * Stand-in for the Baidu location SDK's LocationClient, which needs a device and Baidu's location
 * service. After start() it reports, on the main thread, to every registered listener the location
 * that the run sets in the system property browser.location ("lat,lon", as a network position),
 * or, when none is set, a result without a position (TypeCriteriaException); again on each start()
 * until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) return;
            BDLocation location = new BDLocation();
            String set = System.getProperty("browser.location");
            if (set == null || set.isEmpty()) {
                location.setLocType(BDLocation.TypeCriteriaException);
            } else {
                String[] latLng = set.split(",");
                location.setLocType(BDLocation.TypeNetWorkLocation);
                location.setLatitude(Double.parseDouble(latLng[0].trim()));
                location.setLongitude(Double.parseDouble(latLng[1].trim()));
            }
            for (BDAbstractLocationListener listener : listeners) listener.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }
}
