/*
 * Runs a bound location service whose work goes through a static ServiceHandler. onBind copies
 * key, proxy and cuid extras into shared settings and returns the messenger's binder. Message 0
 * sets up the scanning, hotspot database and location singletons, and later client messages
 * register clients, change their options, request locations or look up a hotspot value. Client
 * options are folded into global AppConfig values, mostly so that a feature any client asks for
 * stays on. onDestroy sends message 1 for releaseResources and posts a ForceStopTask that repeats
 * the release only if state is still 3 a second later.
 */
package location.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationClientOption;
import com.baidu.location.f_2;

import app.callback.ServiceCallback;

import app.network.NetworkProxySettings;
import app.session.SessionStore;

import app.gnss.upload.AppInfoCollector;
import app.gnss.upload.ClientManager;
import app.gnss.upload.CoreManager;
import app.gnss.upload.GpsController;
import app.gnss.upload.HotspotDatabase;
import app.gnss.upload.LocationEngine;
import app.gnss.upload.LocationListenerRegistry;
import app.gnss.upload.OrientationSensor;
import app.gnss.upload.PreferencesStore;
import app.gnss.upload.ScanWorker;
import app.gnss.upload.SdkSettings;

import app.location.LocationTracker;
import app.location.NetworkLocator;
import app.location.TrackerTimerTask;

import app.upload.AppConfig;
import app.upload.RuntimeState;

import app.wifi.WifiScanner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

public final class LocationService extends Service implements ServiceCallback {

    /**
     * Static so onDestroy can reach it. Messages 0 and 1 set up and tear down the location
     * singletons, while client codes 11, 12, 15, 22, 41 and 406 are acted on only while f_2.c is
     * true.
     */
    public static ServiceHandler handler;

    /**
     * Its binder is what onBind returns, so it has to be assigned before the first bind; left
     * null, onBind throws a NullPointerException.
     */
    public Messenger messenger = null;
    public Looper looper = null;

    /**
     * releaseResources kills the process only when this is false. onBind overwrites it from the
     * kill_process extra whenever extras are present, and a missing key reads as false; without
     * any extras the initial true stays.
     */
    public boolean killProcess = true;
    /**
     * Lifecycle marker: 2 once message 0 finishes initialising, 3 after onDestroy, 4 after
     * releaseResources; ForceStopTask acts only on 3.
     */
    public int state = 0;

    /**
     * When true, releaseResources also resets SdkSettings; the forced and exception shutdown paths
     * clear it first so that step is skipped.
     */
    public boolean restartEnabled = true;

    @Override
    public final IBinder onBind(Intent intent) {
        // Both stay null when the intent has no extras, so the auth key branch is skipped and the
        // cuid stored below is null.
        String authKey = null;
        String cuid = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            bundle.getString("key");
            bundle.getString("sign");
            // A missing kill_process extra yields false here, which makes releaseResources kill
            // the process.
            killProcess = bundle.getBoolean("kill_process");
            bundle.getBoolean("cache_exception");
            authKey = bundle.getString("auth_key");
            cuid = bundle.getString("cuid");
            // Proxy and credential extras land in AppConfig first, so a later bind without extras
            // reapplies the previous values in the checks below.
            AppConfig.proxyHost = bundle.getString("proxyHost");
            AppConfig.proxyPort = bundle.getInt("proxyPort");
            AppConfig.username = bundle.getString("username");
            AppConfig.password = bundle.getString("password");
        }
        // The key is applied only when it is non-empty and NetworkProxySettings has a context
        // after getInstance.
        if (authKey != null) {
            SessionStore.getInstance();
            NetworkProxySettings.getInstance(f_2.b);
            if (NetworkProxySettings.context != null && !TextUtils.isEmpty(authKey)) {
                NetworkProxySettings.authKey = authKey;
            }
        }
        // A proxy is applied only with a non-empty host and a port other than -1; getInt returns 0
        // for a missing proxyPort, so that case still passes the port test.
        if (!(TextUtils.isEmpty(AppConfig.proxyHost) || AppConfig.proxyPort == -1)) {
            NetworkProxySettings.getInstance(f_2.b);
            NetworkProxySettings.proxyHost = AppConfig.proxyHost;
            NetworkProxySettings.proxyPort = AppConfig.proxyPort;
        }
        // Credentials are copied only as a pair; if either is empty, both previous settings stay
        // in place.
        if (!(TextUtils.isEmpty(AppConfig.username) || TextUtils.isEmpty(AppConfig.password))) {
            NetworkProxySettings.getInstance(f_2.b);
            NetworkProxySettings.userName = AppConfig.username;
            NetworkProxySettings.password = AppConfig.password;
        }
        // The session gets the same context, is bound to the proxy settings, and its start time
        // marks this bind.
        SessionStore instance = SessionStore.getInstance();
        instance.context = f_2.b;
        NetworkProxySettings.getInstance(instance.context).bindSession(instance);
        instance.startTime = System.currentTimeMillis();
        RuntimeState runtimeState = RuntimeState.RuntimeStateHolder.INSTANCE;
        runtimeState.cuid = cuid;
        // String concatenation turns a null cuid into the text "null", so AppConfig.cuid is never
        // null after a bind.
        AppConfig.cuid = "" + runtimeState.cuid;
        return messenger.getBinder();
    }

    @Override
    public final void onDestroy() {
        // Teardown is normally handed to the handler as message 1 so it runs on the handler's
        // looper. If sending throws, for example while handler is still null, resources are
        // released at once with restartEnabled cleared and the process is killed.
        try {
            handler.sendEmptyMessage(1);
        } catch (Exception exception) {
            Log.d("baidu_location_service", "baidu location service stop exception...");
            restartEnabled = false;
            releaseResources();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // State 3 plus the one-second ForceStopTask form a fallback: if message 1 has not finished
        // releaseResources by then (which would set state 4), the task releases directly. Only a
        // weak reference is posted, so a collected service is not kept alive by the delay.
        state = 3;
        WeakReference reference = new WeakReference<>(this);
        new Handler(Looper.getMainLooper()).postDelayed(new ForceStopTask(reference), 1000L);
    }

    /**
     * Can run from message 1, from ForceStopTask and from onDestroy's exception path, so most
     * steps guard on null references or started flags and reset them afterwards, letting a
     * repeated call skip what is already torn down.
     */
    public final void releaseResources() {
        NetworkLocator instance = NetworkLocator.getInstance();
        // Locking the locator keeps this stop from interleaving with the set-up in message 0,
        // which synchronizes on the same instance.
        synchronized (instance) {
            instance.stopLocating();
            if (instance.locationManager != null) {
                try {
                    // Pending locator messages are dropped before its manager reference is
                    // cleared; a failure here is printed and the teardown goes on.
                    if (instance.handler != null) {
                        instance.handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                instance.locationManager = null;
                int configValue = CoreManager.CoreHelper.INSTANCE.configValue;
            }
        }
        ScanWorker scanWorker = ScanWorker.getInstance();
        // Only a started worker is torn down; started is reset at the end so a second call skips
        // this block.
        if (scanWorker.started) {
            GpsController gpsController = GpsController.getInstance();
            // The GPS controller is stopped only if active, and active is cleared before stop() is
            // called.
            if (gpsController.active) {
                gpsController.active = false;
                gpsController.stop();
            }
            try {
                if (scanWorker.handler != null) {
                    scanWorker.handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
            scanWorker.handler = null;
            try {
                if (scanWorker.thread != null) {
                    // Errors while stopping the thread are printed and ignored, so thread and
                    // started are still reset below.
                    scanWorker.thread.quit();
                    scanWorker.thread.interrupt();
                }
            } catch (Exception exception3) {
                exception3.printStackTrace();
            }
            scanWorker.thread = null;
            scanWorker.started = false;
        }
        com.baidu.location.c.a_2 wifiClient = com.baidu.location.c.a_2.a_3.a;
        // The shared a_3.a instance is handled under its own lock: j() is called before its b and
        // d fields are nulled.
        synchronized (wifiClient) {
            wifiClient.j();
            wifiClient.b = null;
            wifiClient.d = null;
        }
        LocationEngine instance2 = LocationEngine.getInstance();
        // Clearing enabled makes message 22 ignore requests until message 0 sets it again; the
        // cached location is dropped too.
        instance2.locating = false;
        instance2.gpsPending = false;
        instance2.cachedLocation = null;
        instance2.enabled = false;
        HotspotDatabase instance3 = HotspotDatabase.getInstance();
        // The finally block nulls the reference even when close() throws, and a null database
        // makes message 406 reply with hotspot -1.
        if (instance3.database != null) {
            try {
                instance3.database.close();
            } catch (Exception e) {
            } finally {
                instance3.database = null;
            }
        }
        // Skipped on the forced paths, which clear restartEnabled first. Mode is set to 0 before
        // the three setEnabled calls and ends at 8.
        if (restartEnabled) {
            SdkSettings.mode = 0;
            SdkSettings.setEnabled(1, false);
            SdkSettings.setEnabled(2, false);
            SdkSettings.setEnabled(3, false);
            SdkSettings.mode = 8;
        }
        ClientManager clientManager = ClientManager.InstanceHolder.INSTANCE;
        // Clients are cleared under the same lock used when messages 11 and 12 add and remove
        // them; any Throwable is swallowed so the rest of the teardown still runs.
        synchronized (clientManager.lock) {
            try {
                if (clientManager.clients != null) {
                    clientManager.clients.clear();
                }
            } catch (Throwable th) {
            }
        }
        clientManager.pending = null;
        // update() runs only after the list is empty and pending is null, so it sees no registered
        // clients.
        clientManager.update();
        // Setting 4 here tells a ForceStopTask that fires later that the release is already done.
        state = 4;
        if (!killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts or binds it again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        Log.d("baidu_location_service", "baidu location service remove task...");
    }

    /**
     * Dispatches messages on the looper it was given. The service is held weakly, so any message
     * arriving after the service was collected is dropped, 0 and 1 included.
     */
    public static final class ServiceHandler extends Handler {
        public final WeakReference<LocationService> serviceRef;

        public ServiceHandler(Looper looper, LocationService service) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void handleMessage(Message message) {
            LocationService locationService = serviceRef.get();
            if (locationService == null) {
                return;
            }
            // Client codes are processed only while f_2.c is true; messages 0 and 1 are checked
            // after the switch and handled either way.
            if (f_2.c) {
                switch (message.what) {
                    // Registers a client. Messages without replyTo are ignored, since replyTo is
                    // the key used to find, deduplicate and remove clients.
                    case 11: {
                        ClientManager clientManager = ClientManager.InstanceHolder.INSTANCE;
                        if (message.replyTo != null) {
                            ClientManager.lastTime = System.currentTimeMillis();
                            com.baidu.location.c.a_2 wifiClient = com.baidu.location.c.a_2.a_3.a;
                            ClientManager.ClientInfo client = new ClientManager.ClientInfo();
                            client.packageName = null;
                            client.replyTo = null;
                            LocationClientOption option = new LocationClientOption();
                            client.option = option;
                            client.state = 0;
                            client.replyTo = message.replyTo;
                            // packName and prodName also become process-wide RuntimeState values,
                            // so the most recent registering client wins.
                            String packName = client.packageName = message.getData().getString("packName");
                            String prodName = option.f = message.getData().getString("prodName");
                            RuntimeState.productName = prodName;
                            RuntimeState.packageName = packName;
                            option.a = message.getData().getString("coorType");
                            option.b = message.getData().getString("addrType");
                            boolean simulateGps = option.j = message.getData().getBoolean("enableSimulateGps", false);
                            // Feature flags are merged with OR: once any client turns one on,
                            // later registrations cannot turn it off here.
                            AppConfig.enableSimulateGps = AppConfig.enableSimulateGps || simulateGps;
                            // An addrType of "all" is kept; any other current value is replaced by
                            // this client's addrType.
                            if (!AppConfig.addrType.equals("all")) {
                                AppConfig.addrType = option.b;
                            }
                            option.c = message.getData().getBoolean("openGPS");
                            option.d = message.getData().getInt("scanSpan");
                            option.e = message.getData().getInt("timeOut");
                            option.g = message.getData().getInt("priority");
                            option.h = message.getData().getBoolean("location_change_notify");
                            option.m = message.getData().getBoolean("needDirect", false);
                            option.r = message.getData().getBoolean("isneedaltitude", false);
                            boolean needNewRgc = option.s = message.getData().getBoolean("isneednewrgc", false);
                            AppConfig.needNewRgc = AppConfig.needNewRgc || needNewRgc;
                            AppConfig.needApTag = AppConfig.needApTag || message.getData().getBoolean("isneedaptag", false);
                            AppConfig.needApTagDetail = AppConfig.needApTagDetail || message.getData().getBoolean("isneedaptagd", false);
                            message.getData().getFloat("autoNotifyLocSensitivity", 0.5F);
                            // Defaults are the current global values, so a missing key leaves the
                            // global setting unchanged in the comparisons below.
                            int wifiNumber = message.getData().getInt("wfnum", AppConfig.wfnum);
                            float wfsm = message.getData().getFloat("wfsm", AppConfig.wfsm);
                            int gnmcon = message.getData().getInt("gnmcon", AppConfig.gnmcon);
                            double gnmcrm = message.getData().getDouble("gnmcrm", AppConfig.gnmcrm);
                            int iupl = message.getData().getInt("iupl", 1);
                            message.getData().getInt("ct", 10);
                            message.getData().getInt("suci", 3);
                            message.getData().getDoubleArray("cgs");
                            message.getData().getInt("ums", 1);
                            message.getData().getInt("smn", 40);
                            // A non-positive iupl from any client forces 0, and since the else
                            // branch only changes -1, a 0 stays 0 for later clients. Example:
                            // starting at -1, a client with 1 gives 1, then a client with 0 gives
                            // 0.
                            if (iupl <= 0) {
                                AppConfig.iupl = 0;
                            } else if (AppConfig.iupl == -1) {
                                AppConfig.iupl = 1;
                            }
                            message.getData().getInt("opetco", 1);
                            // lpcs, gnmcon, onic and nlcs only move one way here: lpcs and onic
                            // down to 0, gnmcon and nlcs up to 1.
                            if (message.getData().getInt("lpcs", AppConfig.lpcs) == 0) {
                                AppConfig.lpcs = 0;
                            }
                            if (gnmcon == 1) {
                                AppConfig.gnmcon = 1;
                            }
                            // gnmcrm only grows, ending at the largest value any client sent.
                            if (gnmcrm > AppConfig.gnmcrm) {
                                AppConfig.gnmcrm = gnmcrm;
                            }
                            boolean checkPermission = message.getData().getBoolean("ischeckper", false);
                            AppConfig.checkPermission = AppConfig.checkPermission || checkPermission;
                            boolean beidouMode = message.getData().getBoolean("isEnableBeidouMode", false);
                            // The isEnableBeidouMode request is merged only on API level 28 and
                            // above.
                            if (Build.VERSION.SDK_INT >= 28) {
                                AppConfig.beidouMode = AppConfig.beidouMode || beidouMode;
                            }
                            // Limits like this keep the larger value: with AppConfig.wfnum at 5, a
                            // client asking for 8 raises it to 8, while one asking for 3 leaves 5.
                            if (wifiNumber > AppConfig.wfnum) {
                                AppConfig.wfnum = wifiNumber;
                            }
                            if (wfsm > AppConfig.wfsm) {
                                AppConfig.wfsm = wfsm;
                            }
                            // The missing-key default of Integer.MAX_VALUE can never lower the
                            // timeout, so the smallest explicit timeout any client asked for is
                            // kept.
                            int wifiTimeout = message.getData().getInt("wifitimeout", Integer.MAX_VALUE);
                            if (wifiTimeout < AppConfig.wifiTimeout) {
                                AppConfig.wifiTimeout = wifiTimeout;
                            }
                            // The three auto-notify limits keep the largest value; with a default
                            // of 0, a client that omits a key leaves it unchanged.
                            int maxInterval = message.getData().getInt("autoNotifyMaxInterval", 0);
                            if (maxInterval >= AppConfig.autoNotifyMaxInterval) {
                                AppConfig.autoNotifyMaxInterval = maxInterval;
                            }
                            int minDistance = message.getData().getInt("autoNotifyMinDistance", 0);
                            if (minDistance >= AppConfig.autoNotifyMinDistance) {
                                AppConfig.autoNotifyMinDistance = minDistance;
                            }
                            int minTimeInterval = message.getData().getInt("autoNotifyMinTimeInterval", 0);
                            if (minTimeInterval >= AppConfig.autoNotifyMinTimeInterval) {
                                AppConfig.autoNotifyMinTimeInterval = minTimeInterval;
                            }
                            boolean needDirect = option.m;
                            // The sensor is registered when a client needs direction or altitude;
                            // enabled mirrors only needDirect, so an altitude-only client
                            // registers it with enabled false.
                            if (needDirect || option.r) {
                                OrientationSensor sensor = OrientationSensor.SensorHolder.INSTANCE;
                                sensor.enabled = needDirect;
                                sensor.register();
                            }
                            clientManager.needAltitude = clientManager.needAltitude || option.r;
                            // hpdts and oldts are not merged: each registering client overwrites
                            // them with 1 or 0, and only a missing key keeps the current value.
                            if (message.getData().getInt("hpdts", AppConfig.hpdts) == 1) {
                                AppConfig.hpdts = 1;
                            } else {
                                AppConfig.hpdts = 0;
                            }
                            if (message.getData().getInt("oldts", AppConfig.oldts) == 1) {
                                AppConfig.oldts = 1;
                            } else {
                                AppConfig.oldts = 0;
                            }
                            int onic = message.getData().getInt("onic", AppConfig.onicMode);
                            if (onic == 0) {
                                AppConfig.onicMode = onic;
                            }
                            int nlcs = message.getData().getInt("nlcs", AppConfig.nlcs);
                            if (nlcs == 1) {
                                AppConfig.nlcs = nlcs;
                            }
                            // ncsr, cscr and cls are simply overwritten by each registering
                            // client, defaulting to the current values.
                            AppConfig.ncsr = message.getData().getFloat("ncsr", AppConfig.ncsr);
                            AppConfig.cscr = message.getData().getFloat("cscr", AppConfig.cscr);
                            AppConfig.cls = message.getData().getInt("cls", AppConfig.cls);
                            // ocs is replaced outright, so a client that omits it sets the global
                            // array to null and ocsEnabled to false.
                            int[] ocs = message.getData().getIntArray("ocs");
                            AppConfig.ocs = ocs;
                            // enabled when a full table (18 or more entries) holds at least one 1
                            boolean ocsEnabled = false;
                            // Example: an 18-entry array with a single 1 enables it; a 10-entry
                            // array of all 1s does not.
                            if (ocs != null && ocs.length >= 18) {
                                for (int value : ocs) {
                                    if (value == 1) {
                                        ocsEnabled = true;
                                        break;
                                    }
                                }
                            }
                            AppConfig.ocsEnabled = ocsEnabled;
                            // getInt without a default yields 0 when a client omits topCellNumber
                            // or locStrLength, overwriting any earlier value.
                            AppConfig.topCellNumber = message.getData().getInt("topCellNumber");
                            AppConfig.locStrLength = message.getData().getInt("locStrLength");
                            message.getData().getInt("hils");
                            String connectBssid = message.getData().getString("connectBssid", null);
                            // connect is attempted only when the shared a_3.a instance has a
                            // non-null a, passing the client's connectBssid, which may be null.
                            if (com.baidu.location.c.a_2.a_3.a.a != null) {
                                WifiScanner.InstanceHolder.INSTANCE.connect(null, connectBssid);
                            }
                            // Duplicates are found by replyTo under the client lock: an already
                            // registered messenger gets status 14 and this ClientInfo is
                            // discarded, otherwise it is added and gets 13. update() runs after
                            // the lock is released.
                            synchronized (clientManager.lock) {
                                if (clientManager.findClient(client.replyTo) != null) {
                                    client.sendStatus(14);
                                } else {
                                    clientManager.clients.add(client);
                                    client.sendStatus(13);
                                }
                            }
                            clientManager.update();
                        }
                        break;
                    }
                    // Unregisters the client matching replyTo; an unknown messenger is not an
                    // error. The orientation sensor is unregistered whether or not a client was
                    // removed.
                    case 12: {
                        ClientManager clientManager = ClientManager.InstanceHolder.INSTANCE;
                        synchronized (clientManager.lock) {
                            ClientManager.ClientInfo removeClient = clientManager.findClient(message.replyTo);
                            if (removeClient != null) {
                                clientManager.clients.remove(removeClient);
                            }
                        }
                        OrientationSensor.SensorHolder.INSTANCE.unregister();
                        clientManager.update();
                        break;
                    }
                    // Updates an existing client's options and ignores unknown messengers; each
                    // missing key falls back to the client's current value.
                    case 15: {
                        ClientManager clientManager2 = ClientManager.InstanceHolder.INSTANCE;
                        ClientManager.ClientInfo client = clientManager2.findClient(message.replyTo);
                        if (client != null) {
                            LocationClientOption option = client.option;
                            int oldSpan = option.d;
                            option.d = message.getData().getInt("scanSpan", option.d);
                            // The sensor follows the 1000 ms boundary: dropping below it
                            // unregisters, and crossing from below to 1000 or more registers again
                            // if direction or altitude is needed. Example: 500 to 2000 registers,
                            // 2000 to 500 unregisters, 2000 to 5000 does neither.
                            if (option.d < 1000) {
                                OrientationSensor.SensorHolder.INSTANCE.unregister();
                            }
                            if (option.d > 999 && oldSpan < 1000) {
                                if (option.m || option.r) {
                                    OrientationSensor sensor = OrientationSensor.SensorHolder.INSTANCE;
                                    sensor.enabled = option.m;
                                    sensor.register();
                                }
                                clientManager2.needAltitude = clientManager2.needAltitude || option.r;
                            }
                            option.c = message.getData().getBoolean("openGPS", option.c);
                            String coorType = message.getData().getString("coorType");
                            // An empty or missing coorType or addrType keeps the previous one.
                            String s = !(coorType == null || coorType.equals("")) ? coorType : option.a;
                            option.a = s;
                            coorType = message.getData().getString("addrType");
                            if (coorType == null || coorType.equals("")) {
                                coorType = option.b;
                            }
                            option.b = coorType;
                            // If the address type now differs from the global one, the engine's
                            // cached location is dropped so it is not served for the new type.
                            if (!AppConfig.addrType.equals(coorType)) {
                                LocationEngine.getInstance().cachedLocation = null;
                            }
                            option.e = message.getData().getInt("timeOut", option.e);
                            option.h = message.getData().getBoolean("location_change_notify", option.h);
                            option.g = message.getData().getInt("priority", option.g);
                            // Priority is global: the last client to update it decides the mode
                            // message 22 uses for every registered sender.
                            AppConfig.priority = option.g;
                            int wifiTimeout = message.getData().getInt("wifitimeout", Integer.MAX_VALUE);
                            if (wifiTimeout < AppConfig.wifiTimeout) {
                                AppConfig.wifiTimeout = wifiTimeout;
                            }
                            clientManager2.update();
                        }
                        break;
                    }
                    // Handles a location request; ignored until message 0 has enabled the engine
                    // and again after releaseResources disables it.
                    case 22: {
                        LocationEngine singleton3 = LocationEngine.getInstance();
                        if (singleton3.enabled) {
                            // With location turned off, the request is answered at once with a
                            // BDLocation built through y(62) and nothing else is started.
                            if (!AppConfig.isLocationOn(f_2.b)) {
                                BDLocation loc = new BDLocation();
                                loc.y(62);
                                ClientManager.InstanceHolder.INSTANCE.sendLocation(loc);
                            } else {
                                if (message.getData().getBoolean("isWaitingLocTag", false)) {
                                    LocationEngine.waitingLoc = true;
                                }
                                LocationTracker tracker = LocationTracker.InstanceHolder.INSTANCE;
                                // On API 31 and later with onicMode not 0, a permitted request
                                // rearms the tracker: timers are cancelled, a 60 s
                                // TrackerTimerTask is scheduled if none is pending, and a
                                // network-provider listener is added once. Without permission the
                                // tracker is released instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AppConfig.onicMode != 0) {
                                    if (AppConfig.checkLocationPermission()) {
                                        tracker.cancelTimers();
                                        if (tracker.timer == null && tracker.timeoutTask == null) {
                                            tracker.timer = new Timer();
                                            tracker.timeoutTask = new TrackerTimerTask();
                                            tracker.timer.schedule(tracker.timeoutTask, 60000L);
                                        }
                                        if (tracker.listener == null) {
                                            tracker.listener = new LocationTracker.LocationListener();
                                            LocationListenerRegistry registry = LocationListenerRegistry.InstanceHolder.INSTANCE;
                                            if (!registry.listeners.contains(tracker.listener)) {
                                                registry.listeners.add(tracker.listener);
                                            }
                                            // The system listener is requested only when this
                                            // tracker is the sole registry entry and nothing is
                                            // registered yet, asking for network updates every
                                            // 1000 ms with no minimum distance. registered is set
                                            // even if the provider is off or the request threw, so
                                            // later requests do not try again while it stays true.
                                            if (registry.listeners.size() == 1 && !registry.registered) {
                                                try {
                                                    if (registry.locationManager == null) {
                                                        registry.locationManager = (LocationManager) f_2.b.getSystemService(Context.LOCATION_SERVICE);
                                                    }
                                                    if (registry.listener == null) {
                                                        registry.listener = registry.new Listener();
                                                    }
                                                    if (registry.locationManager != null && registry.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                                        registry.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0F, registry.listener);
                                                    }
                                                } catch (Exception ignored) {

                                                }
                                                registry.registered = true;
                                            }
                                        }
                                    } else {
                                        tracker.release();
                                    }
                                }
                                ClientManager clientManager3 = ClientManager.InstanceHolder.INSTANCE;
                                Messenger replyTo = message.replyTo;
                                ClientManager.ClientInfo client2;
                                int priority;
                                // The global priority applies only when the sender is a registered
                                // client with options; anonymous or unknown senders use 1.
                                if (replyTo != null && (client2 = clientManager3.findClient(replyTo)) != null && client2.option != null) {
                                    priority = AppConfig.priority;
                                } else {
                                    priority = 1;
                                }
                                // 1 asks the network locator when it is enabled, otherwise lets
                                // the engine process the message and registers the orientation
                                // sensor. 2 uses the network locator only and does nothing when it
                                // is disabled. 3 and 4 go to the engine. Any other value throws
                                // IllegalArgumentException out of handleMessage.
                                switch (priority) {
                                    case 1:
                                        if (NetworkLocator.getInstance().isEnabled()) {
                                            singleton3.requestLocation();
                                            OrientationSensor.SensorHolder.INSTANCE.unregister();
                                        } else {
                                            singleton3.processRequest(message);
                                            OrientationSensor.SensorHolder.INSTANCE.register();
                                        }
                                        break;
                                    case 2:
                                        if (NetworkLocator.getInstance().isEnabled()) {
                                            singleton3.requestLocation();
                                            break;
                                        } else {
                                            break;
                                        }
                                    case 3:
                                    case 4:
                                        singleton3.processRequest(message);
                                        break;
                                    default:
                                        throw new IllegalArgumentException(String.format("this type %d is illegal", Integer.valueOf(priority)));
                                }
                            }
                        }
                        break;
                    }
                    // Ends a pending GPS wait by reporting a null location once; with nothing
                    // pending the message is ignored.
                    case 41: {
                        LocationEngine singleton = LocationEngine.getInstance();
                        if (singleton.gpsPending) {
                            singleton.reportLocation(null);
                            singleton.gpsPending = false;
                        }
                        break;
                    }
                    case 401:
                        try {
                            message.getData();
                        } catch (Exception ignored) {
                        }
                        break;
                    // Answers a hotspot query for the connected Wi-Fi network from the hstdata
                    // table; skipped while the database is busy. Exceptions are swallowed, and one
                    // thrown before a reply means none is sent.
                    case 406: {
                        HotspotDatabase hotspotDb = HotspotDatabase.getInstance();
                        if (!hotspotDb.busy) {
                            Cursor cursor;
                            try {
                                com.baidu.location.c.a_2 wifiClient = com.baidu.location.c.a_2.a_3.a;
                                if (wifiClient.o() && hotspotDb.database != null) {
                                    WifiInfo wifiInfo;
                                    // With priority 4 or a null a on the shared instance, no Wi-Fi
                                    // info is read, which leads to the hotspot -1 reply.
                                    if (AppConfig.priority != 4 && wifiClient.a != null) {
                                        wifiInfo = WifiScanner.InstanceHolder.INSTANCE.getWifiInfo();
                                    } else {
                                        wifiInfo = null;
                                    }
                                    if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                                        // Colons are stripped, so aa:bb:cc:dd:ee:ff becomes
                                        // aabbccddeeff; that text goes to Jni.f for the row id and
                                        // is also the mac sent back.
                                        String replace = wifiInfo.getBSSID().replace(":", "");
                                        Long id = Jni.f(replace);
                                        boolean z = false;
                                        cursor = null;
                                        try {
                                            cursor = hotspotDb.database.rawQuery("select * from hstdata where id = ?", new String[]{String.valueOf(id)});
                                            if (cursor == null || !cursor.moveToFirst()) {
                                                z = true;
                                            } else {
                                                // Columns follow the CREATE TABLE in message 0:
                                                // index 1 is hst and index 2 is tt, a time in
                                                // seconds compared with currentTimeMillis divided by
                                                // 1000.
                                                int hotspot = cursor.getInt(1);
                                                int savedTime = cursor.getInt(2);
                                                // entries older than three days are refreshed
                                                if (System.currentTimeMillis() / 1000L - savedTime > 259200L) {
                                                    z = true;
                                                }
                                                // Example: tt 1000000 with now at 1259201 s differs
                                                // by 259201, over 259200, so the row is refreshed; a
                                                // fresh row is sent back as message 406 with the mac
                                                // bytes and hotspot value.
                                                if (!z) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putByteArray("mac", replace.getBytes());
                                                    bundle.putInt("hotspot", hotspot);
                                                    ClientManager.InstanceHolder.INSTANCE.sendMessage(406, bundle);
                                                }
                                            }
                                        } catch (Exception ignored) {

                                        } finally {
                                            if (cursor != null) {
                                                try {
                                                    cursor.close();
                                                } catch (Exception unused) {
                                                }
                                            }
                                        }
                                        // A missing or stale row is rewritten with
                                        // HotspotDatabase.currentTime() through a lazily created
                                        // HotspotWriter; in this path no reply is sent.
                                        if (z) {
                                            if (hotspotDb.writer == null) {
                                                hotspotDb.writer = hotspotDb.new HotspotWriter();
                                            }
                                            HotspotDatabase.HotspotWriter readWriter = hotspotDb.writer;
                                            if (readWriter != null) {
                                                readWriter.write(replace, HotspotDatabase.currentTime());
                                            }
                                        }
                                    } else {
                                        // No connected BSSID: the reply carries hotspot -1.
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("hotspot", -1);
                                        ClientManager.InstanceHolder.INSTANCE.sendMessage(406, bundle);
                                    }
                                } else {
                                    // o() returned false or the database is closed: the reply also
                                    // carries hotspot -1.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("hotspot", -1);
                                    ClientManager.InstanceHolder.INSTANCE.sendMessage(406, bundle);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                    }
                    case 705:
                        message.getData().getBoolean("foreground");
                        break;
                }
            }
            // Message 1 is handled even when f_2.c is false, so a shutdown request reaches
            // releaseResources whenever the service is still reachable.
            if (message.what == 1) {
                locationService.releaseResources();
            }
            // Initialises what the client messages rely on, in order: app info, the core manager,
            // a scan, the hotspot database, the network locator, the shared a_3.a instance and the
            // location engine, then any saved first location.
            if (message.what == 0) {
                new Handler();
                RuntimeState runtimeState = RuntimeState.RuntimeStateHolder.INSTANCE;
                AppInfoCollector.InstanceHolder.INSTANCE.collect(f_2.b);
                CoreManager coreManager = CoreManager.CoreHelper.INSTANCE;
                coreManager.init();
                coreManager.start();
                try {
                    // A failing scan is ignored so the rest of the initialisation still runs.
                    ScanWorker.getInstance().scan();
                } catch (Exception exception) {
                }
                HotspotDatabase hotspotDb = HotspotDatabase.getInstance();
                try {
                    // The file is created before opening; if anything fails, database stays null
                    // and message 406 answers -1. The table's column order id, hst, tt is what
                    // message 406 reads by index.
                    File file = new File(HotspotDatabase.dbPath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    if (file.exists()) {
                        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
                        hotspotDb.database = database;
                        database.execSQL("CREATE TABLE IF NOT EXISTS hstdata(id Long PRIMARY KEY,hst INT,tt INT);");
                        hotspotDb.database.setVersion(1);
                    }
                } catch (Exception exception) {
                    hotspotDb.database = null;
                }
                NetworkLocator instance = NetworkLocator.getInstance();
                synchronized (instance) {
                    // The locator gets a context, a LocationManager and a handler only while f_2.c
                    // is true; the handler holds the locator weakly.
                    if (f_2.c) {
                        Context context = instance.context = f_2.b;
                        try {
                            instance.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        } catch (Exception exception) {
                        }
                        NetworkLocator.NetworkLocatorHandler locationHandler = new NetworkLocator.NetworkLocatorHandler();
                        locationHandler.locator = new WeakReference<>(instance);
                        instance.handler = locationHandler;
                    }
                }
                com.baidu.location.c.a_2 locClient = com.baidu.location.c.a_2.a_3.a;
                locClient.h();
                locClient.d(f_2.b);
                LocationEngine instance2 = LocationEngine.getInstance();
                instance2.running = true;
                instance2.locating = false;
                // enabled set to true is what lets message 22 serve requests.
                instance2.enabled = true;
                try {
                    PreferencesStore sp = PreferencesStore.getInstance();
                    String bdStr = null;
                    // The saved FirstLocAddr is Base64 of "<time>_<fields>" with ten
                    // semicolon-separated fields. Example: decoding to "123_a;b;c;d;e;f;g;h;i;j"
                    // sets firstLocTime to 123 and builds firstLocation from a to j. Any split
                    // other than two parts or ten fields restores nothing, and a bad number throws
                    // and is ignored.
                    String loc = sp.getString("FirstLocAddr", null);
                    if (loc != null) {
                        String[] bd;
                        String decoded = new String(Base64.decode(loc.getBytes(), 0));
                        String[] parts = decoded.split("_");
                        if (parts.length == 2) {
                            instance2.firstLocTime = Long.parseLong(parts[0]);
                            bdStr = parts[1];
                        }
                        if (bdStr != null) {
                            bd = bdStr.split(";");
                            if (bd.length == 10) {
                                com.baidu.location.a_2.a_3 builder = new com.baidu.location.a_2.a_3();
                                builder.a = bd[0];
                                builder.b = bd[1];
                                builder.c = bd[2];
                                builder.d = bd[3];
                                builder.e = bd[4];
                                builder.f = bd[5];
                                builder.g = bd[6];
                                builder.h = bd[7];
                                builder.j = bd[8];
                                builder.k = bd[9];
                                instance2.firstLocation = builder.b();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // Only now does state become 2; an exception thrown earlier in this block leaves
                // it unchanged.
                locationService.state = 2;
            }
            super.handleMessage(message);
        }
    }
}
