/*
 * Coordinates self-update work. Static helpers start UpdateSelfService with a startFlag that
 * selects the action. Each instance owns an UpdateHttpClient whose progress and error callbacks
 * are posted to a main-looper Handler and passed on there to every registered observer.
 * checkForUpdate posts a request built by the client to a shared endpoint list and returns 0, 1 or
 * 2.
 */
package app.update3;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import services.AppAnalyticsHolder;
import app.http.UpdateHttpClient;
import analytics.Log2;
import app.meta.MetaDataReader;
import app.update.UpdateSelfService;
import app.update2.UpdatePreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class UpdateManager {

    private static final String TAG = "DownManager";
    private static final String WIFI_LOCK_TAG = "com.tallalix.updateself.wifi_lock";

    public static long lastUpdateTime = 0;

    public final Context context;
    /**
     * Observers are keyed by name, so registering under an existing name replaces the earlier one;
     * every access locks this map.
     */
    public final HashMap<String, UpdateObserver> observers;
    public final UpdateHttpClient httpManager;
    public final Handler handler;

    public UpdateManager(Context context) {
        observers = new HashMap<>();
        this.context = context;
        // The initializer attaches the stub under its descriptor, so an in-process lookup of that
        // descriptor returns this object directly.
        IProgressObserver.Stub observer = new IProgressObserver.Stub() {
            {
                attachInterface(this, "com.tallalix.updateself.update.IProgressObserver");
            }

            @Override
            public void onProgress(int percent, int size) {
                // Progress and error become messages 101 and 102 with their ints in arg1 and arg2,
                // so observer calls happen on the handler's thread.
                UpdateManager.this.handler.obtainMessage(101, percent, size).sendToTarget();
            }

            @Override
            public void onError(int code) {
                UpdateManager.this.handler.obtainMessage(102, code, 0).sendToTarget();
            }
        };
        httpManager = new UpdateHttpClient(context, observer);
        WifiManager wifiManager = (WifiManager) UpdateMonitor.getInstance(context).context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiManager.WifiLock wifiLock = wifiManager.createWifiLock(WIFI_LOCK_TAG);
        wifiLock.setReferenceCounted(false);
        // Built on the application's main looper, so observer callbacks run on the main thread
        // whatever thread posted them.
        handler = new Handler(context.getApplicationContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 101:
                        // The lock stops other threads changing the map mid-loop, but an observer
                        // that registers inside its own callback would still alter the map during
                        // iteration and make the loop fail.
                        synchronized (observers) {
                            for (UpdateObserver observer : observers.values()) {
                                observer.onProgress(msg.arg1, msg.arg2);
                            }
                        }
                        break;
                    case 102:
                        synchronized (observers) {
                            for (UpdateObserver observer : observers.values()) {
                                observer.onError(msg.arg1);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * The static helpers send intents that differ only in startFlag; the service picks its action
     * from that value.
     */
    public static void startUpdate(Context context) {
        final Intent intent = new Intent(context, UpdateSelfService.class);
        intent.putExtra("startFlag", 2004);
        AppAnalyticsHolder.startService(context, intent);
    }

    public static void queryUpdate(final Context context) {
        // Null info or any state other than 2 starts a query service; state 2 only logs.
        if (UpdatePreferences.getDownloadInfo(context) != null && UpdatePreferences.getDownloadInfo(context).state == 2) {
            Log.i(TAG, "Util.getDownloadInfo(context).state=" + UpdatePreferences.getDownloadInfo(context).state);
        } else {
            final Intent intent = new Intent(context, UpdateSelfService.class);
            intent.putExtra("startFlag", 1001);
            AppAnalyticsHolder.startService(context, intent);
            Log2.info(TAG, "updateServiceQueryNew MSG_QUERY_UPDATE");
        }
    }

    public static void startDownload(Context context) {
        final Intent intent = new Intent(context, UpdateSelfService.class);
        intent.putExtra("startFlag", 2001);
        AppAnalyticsHolder.startService(context, intent);
    }

    public void registerObserver(String target, UpdateObserver observer) {
        synchronized (observers) {
            Log2.debug(TAG, "registerObserver".concat(target));
            observers.put(target, observer);
        }
    }

    /** True while the package is downloading. */
    public boolean isDownloadServiceAlive() {
        return httpManager.downloadState == 2;
    }

    public boolean isUpdateSelfRegistered() {
        synchronized (observers) {
            Log2.debug(TAG, "get registedObserverupdateSelf");
            // A null value stored under "updateSelf" also reads as not registered.
            return observers.get("updateSelf") != null;
        }
    }

    public int checkForUpdate() {
        // Locking the client makes concurrent checks run one at a time, so the shared list is
        // filled once and requests never overlap.
        synchronized (httpManager) {
            Log2.debug("HttpManager", "queryUpdate synchronized");
            String requestBody = httpManager.buildRequestContent();
            Log2.debug("HttpManager", "content=" + requestBody);
            Context clientContext = httpManager.context;
            ArrayList<String> urls = MetaDataReader.updateUrls;
            // Fill the endpoint list once; a URL configured in the metadata goes first.
            if (urls.isEmpty()) {
                urls.add("https://primary.example:2525");
                urls.add("https://secondary.example");
                String configuredUrl = MetaDataReader.getMetaData(clientContext, "UPDATESELF_UPDATEURL");
                if (!TextUtils.isEmpty(configuredUrl)) {
                    // Removing an existing copy before inserting at index 0 avoids duplicates:
                    // configuring the second default URL gives a two-entry list with it first.
                    if (urls.contains(configuredUrl)) {
                        urls.remove(configuredUrl);
                    }
                    urls.add(0, configuredUrl);
                }
            }
            UpdateHttpClient.UpdateConfig config = null;
            try {
                Log2.debug("HttpManager", "queryUpdate request url=" + urls + ", content=" + requestBody);
                String response = UpdateHttpClient.post(requestBody, urls);
                Log2.debug("HttpManager", "queryUpdate responce=" + response);
                config = httpManager.parseResponse(response);
            } catch (IOException e) {
                e.printStackTrace();
                return 2;
            }
            if (config == null) {
                return 1;
            }
        }
        return 0;
    }

    public interface UpdateObserver {
        void onProgress(int progress, int size);

        void onError(int code);
    }
}
