/*
 * Coordinates the app's self-update checks. A lazily built singleton, shared by the whole process,
 * registers a broadcast receiver and a network callback, and static entry points decide whether to
 * query for an update or start a download. Each decision weighs network availability, the hours
 * since the last stored query against the configured frequency, uptime since boot, battery state
 * and whether a download is already running. getInstance must run in the main process, since it
 * throws otherwise, and it must run before the instance helpers, which read the context it stores.
 * setTimerInterval schedules a repeating alarm that fires UpdateReceiver with timerAction.
 */
package app.update3;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.http.UpdateHttpClient;
import app.http.UpdatePackage;
import app.update.UpdateReceiver;
import app.update2.NetworkTypeDetector;
import app.update2.UpdateNotifier;
import app.update2.UpdatePreferences;

import com.selverel.browser.lite.R;

import power.BatteryCondition;

import analytics.Log2;

import app.meta.MetaDataReader;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public final class UpdateMonitor {
    /**
     * Cache of the current process name, filled on the first successful lookup and then returned
     * without asking ActivityManager again.
     */
    public static String processName = null;
    /**
     * Action of the alarm intent built in setTimerInterval; the class name is appended to the
     * fixed prefix.
     */
    public static final String timerAction = "droi.updateself.timer" + UpdateMonitor.class.getName();
    /**
     * Singleton stored by getInstance after its receivers are registered; nothing in this class
     * resets it.
     */
    public static UpdateMonitor instance = null;
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor();
    public static boolean initialized;
    /** The one toast for the network error, kept while it is shown. */
    public static Reference<?> toastReference;
    public Context context;
    public UpdateManager downloader;
    public UpdateNotifier notifyHelper;
    public NetworkTypeDetector networkHelper;
    public AlarmManager alarmManager;
    /**
     * Set to 0 when the singleton is built.
     */
    public int state;

    /**
     * Returns only when the current process name equals the package name. A mismatch, a null name
     * or an exception during the lookup all end in IllegalStateException, whose message appends
     * the name looked up again with the given context.
     */
    public static void ensureMainProcess(Context context) {

        try {
            String currentProcessName = getCurrentProcessName(context.getApplicationContext());
            if (TextUtils.equals(context.getPackageName(), currentProcessName)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("禁止子进程中操作，请务必使用主进程！！当前进程：" + getCurrentProcessName(context));

    }

    /**
     * Treats a missing download record as idle, so a query or download may go ahead; otherwise
     * idle means any state other than 2.
     */
    public static boolean isDownloadIdle(UpdatePackage tPackage) {
        if (tPackage == null) {
            Log2.info("UpdateMonitor",
                    "Auto(Download), Not allowed by download info is null.....");
            return true;
        }
        return tPackage.state != 2;
    }

    /**
     * Runs at most one action per call. When a query is allowed and due, uptime exceeds 300000 ms
     * (five minutes) and no download is running, it queries and returns. Otherwise it falls
     * through to the download checks, which need allowedDownload, a due query time, network type
     * 1, an acceptable battery and an idle download. With a network, every path returns before the
     * final log.
     */
    public static void dealQueryAndAutoDownload(final Context context, boolean allowedQuery, boolean allowedDownload) {
        String threadid = "UpdateMonitor";
        boolean networkAvailable = getInstance(context).getNetworkHelper().isNetworkAvailable();
        if (networkAvailable) {
            Log2.info(threadid, "dealQueryAndAutoDownload allowedQuery : " + allowedQuery);
            if (allowedQuery) {
                if (!isQueryDue(context)) {
                    Log2.info(threadid, "Auto(Query), Not allowed by time plan.");
                } else if (SystemClock.elapsedRealtime() > 300000) {
                    if (isDownloadIdle(UpdatePreferences.getDownloadInfo(context))) {
                        Log2.debug(threadid, "Auto(Query), Start Querying !!! "
                                + "Do querying...");
                        UpdateManager.queryUpdate(context);
                        return;
                    } else {
                        Log2.info(threadid,
                                "Auto(Query), Not allowed by downloading.....");
                    }
                } else {
                    Log2.info(threadid, "Auto(Query), Not allowed by Boot time.");
                }
            }
            if (!allowedDownload) {
                return;
            }
            // Downloads here follow the same query schedule, so none starts until updateFrequency
            // hours have passed since the last recorded query.
            if (!isQueryDue(context)) {
                Log2.info(threadid, "Auto(Download), Not allowed by time plan.");
                return;
            } else if (getInstance(context).getNetworkHelper()
                    .getNetworkType() == 1) {
                if (!BatteryCondition.isBatteryOk(
                        context)) {
                    Log2.info(threadid, "Auto(Download), Not allowed by battery condition.");
                    return;
                } else if (!isDownloadIdle(UpdatePreferences.getDownloadInfo(context))) {
                    Log2.info(threadid,
                            "Auto(Download), Not allowed by downloading.....");
                    return;
                } else {
                    UpdateManager.startDownload(context);
                    return;
                }
            } else {
                Log2.info(threadid,
                        "Auto(Download), Not allowed by mobile-network condition.");
                return;
            }
        }
        // Reached only when no network is available.
        Log2.info(threadid, "network error, Audo download disabled.");
    }

    /**
     * Returns true when it asks for a query. On a first run, when first_enter is false or absent,
     * it queries at once without the schedule check. Later it delegates to
     * dealQueryAndAutoDownload with downloads disallowed and reports true even if that call
     * declines. Both cases need more than five minutes of uptime and a network.
     */
    public static boolean doFirstCheck(Context context) {
        if (getInstance(context) == null || getInstance(context).getNetworkHelper() == null) {
            Log2.debug("UpdateMonitor", "doFirstCheck getInstance or getNetworkHelper is null will skip.");
            return false;
        }
        if (SystemClock.elapsedRealtime() > 300000 && getInstance(context).getNetworkHelper().isNetworkAvailable()) {
            Log2.debug("UpdateMonitor", "is FirstEnter ? " + !UpdatePreferences.getPreferences(context).getBoolean("first_enter", false));
            // first_enter is only read here; this method does not set it.
            if (!UpdatePreferences.getPreferences(context).getBoolean("first_enter", false)) {
                UpdateManager.queryUpdate(context);
                return true;
            } else if (isQueryDue(context)) {
                dealQueryAndAutoDownload(context, true, false);
                return true;
            }

        }
        return false;
    }

    /**
     * Finds the getRunningAppProcesses entry whose pid matches this process. A null list or no
     * match returns null without caching, so the next call searches again.
     */
    public static String getCurrentProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
        if (list == null) {
            Log2.warn("UpdateMonitor", "getCurrentProcessName list is null,pid:" + pid);
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                Log2.debug("UpdateMonitor", "getCurrentProcessName currentProcessName:" + processName);
                return processName;
            }
        }
        Log2.warn("UpdateMonitor", "getCurrentProcessName will return null,pid:" + pid);
        return null;
    }

    /**
     * Returns the whole hours between now and the stored key_query_last_time, rounded down:
     * 7,200,000 ms gives 2 and 5,399,999 ms gives 1. A missing key defaults to the current time,
     * which gives 0, and any exception also yields 0.
     */
    public static long getHoursSinceLastQuery(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diffHours = 0;
        try {
            // Formatting to seconds and parsing back drops the milliseconds from the current time.
            String currentTimeStr = sdf.format(new Date());
            Date currentDate = sdf.parse(currentTimeStr);
            long currentDateLong = 0;
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTimeStr1 = sdf1.format(new Date());
                Date currentDate1 = sdf1.parse(currentTimeStr1);
                currentDateLong = currentDate1.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            long lastQueryTime = UpdatePreferences.getPreferences(context)
                    .getLong("key_query_last_time", currentDateLong);
            // The absolute value makes a stored time in the future count as elapsed hours too.
            long dateDiff = Math.abs(currentDate.getTime() - lastQueryTime);
            if (dateDiff > 0) {
                diffHours = dateDiff / (60 * 60 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffHours;
    }

    /**
     * Each call first sets Log2.apkName from the manifest meta-data UPDATESELF_APKNAME and checks
     * the process, so a call from another process throws even after the singleton exists. The
     * first call builds the instance on the application context and registers the receiver and a
     * network callback. Registration failures are only logged, and the instance is still stored.
     */
    public static UpdateMonitor getInstance(Context context) {

        Context applicationContext = context.getApplicationContext();

        Log2.apkName = MetaDataReader.getMetaData(applicationContext, "UPDATESELF_APKNAME");

        ensureMainProcess(context);


        if (instance == null) {
            Log2.info("UpdateMonitor", "sInstance = null , new it!!");

            UpdateMonitor self = new UpdateMonitor();

            UpdateReceiver mUpdateSelfReceiver = new UpdateReceiver();

            self.state = 0;
            self.context = applicationContext.getApplicationContext();
            self.alarmManager = (AlarmManager) self.context.getSystemService(Context.ALARM_SERVICE);

            Log2.info("UpdateMonitor", "UpdataSelf version is 30.9.9");

            try {
                IntentFilter mFilter = new IntentFilter();
                mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                mFilter.addAction("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
                mFilter.addAction("com.tallalix.updateself.action.CONNECTIVITY_CHANGE");
                mFilter.addAction("android.intent.action.SCREEN_ON");

                // Integer.MAX_VALUE is the highest priority a filter accepts, which puts this
                // receiver first for ordered broadcasts.
                mFilter.setPriority(Integer.MAX_VALUE);
                // From API 33 a receiver of the app's own broadcasts is registered as not exported.
                ContextCompat.registerReceiver(self.context, mUpdateSelfReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                Log2.info("register mUpdateSelfReceiver... ok:");
            } catch (Exception e) {
                Log2.warn("register mUpdateSelfReceiver... err:" + e.toString());
            }
            Log2.info("UpdateMonitor", "Use ConnectivityManager registerNetworkCallback start.");
            try {
                ((ConnectivityManager) self.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityCallback(self));
            } catch (Exception e) {
                Log2.warn("registerNetworkCallback lisenerNetWorkForApi21Plus... err:" + e.toString());
            }


            instance = self;
        }

        return instance;
    }

    /**
     * A query is due when the whole hours since the last query reach updateFrequency: a gap of 23
     * with a frequency of 24 is not due, while 24 is. With no stored time the gap is 0, so it is
     * due only if the frequency is 0 or less.
     */
    public static boolean isQueryDue(Context context) {
        UpdateHttpClient.UpdateConfig config = UpdatePreferences.getConfig(context);
        long timeGap = getHoursSinceLastQuery(context);
        Log2.warn("UpdateMonitor", "should do Query ? timeGap = " + timeGap + ", updateFrequency = " + config.updateFrequency);
        return timeGap >= config.updateFrequency;

    }

    /**
     * Handles a user-started download. With no network it shows the error toast, and a running
     * download makes it only log. Otherwise it broadcasts CANCEL_DIALOG to this package, then
     * calls startUpdate when isIgnoreMobie is true and startDownload when it is false. No
     * schedule, uptime or battery check applies here.
     */
    public static void startDownloadRightnow(Context context, boolean isIgnoreMobie) {
        if (!getInstance(context).getNetworkHelper().isNetworkAvailable()) {
            Log2.info("UpdateMonitor", "network error, Audo download disabled.");
            // Reuse a single cached toast for the error message
            Toast toast = toastReference == null ? null : (Toast) toastReference.get();
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                // The weak reference lets the toast be collected once it is gone, after which a
                // new one is made.
                toastReference = new WeakReference<>(toast);
            }
            toast.setText(R.string.updateself_network_error);
            toast.show();
        } else if (!isDownloadIdle(UpdatePreferences.getDownloadInfo(context))) {
            Log2.info("UpdateMonitor",
                    "Auto(Download), Not allowed by downloading.....");
        } else {
            Intent intent = new Intent("com.tallalix.updateself.action.CANCEL_DIALOG");
            // Setting the package restricts delivery to this app's own receivers.
            intent.setPackage(context.getPackageName());
            context.getApplicationContext().sendBroadcast(intent);
            Log2.info("UpdateMonitor", "startDownloadRightnow is ignore mobile" + isIgnoreMobie);
            if (isIgnoreMobie) {
                UpdateManager.startUpdate(context);
            } else {
                UpdateManager.startDownload(context);
            }
        }
    }


    /**
     * Built on first use from the context that getInstance stored, so it needs the singleton; the
     * same detector is reused afterwards.
     */
    public final NetworkTypeDetector getNetworkHelper() {
        if (this.networkHelper == null) {
            NetworkTypeDetector detector = new NetworkTypeDetector();
            detector.connectivityManager =
                    (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.networkHelper = detector;
        }
        return this.networkHelper;
    }

    /**
     * Built once. On API 26 and up it creates the notification channel that notifications need
     * there, then picks the small icon and checks that it loads.
     */
    public final UpdateNotifier getNotifyHelper() {
        if (this.notifyHelper == null) {
            UpdateNotifier create = new UpdateNotifier();
            create.isMobilePaused = false;
            NotificationManager nm;
            create.context = this.context.getApplicationContext();
            create.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(UpdateNotifier.CHANNEL_ID, create.context.getString(R.string.updateself_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                nm = create.notificationManager;
                if (nm != null) {
                    nm.createNotificationChannel(channel);
                }
            }
            // -1 means no custom icon was set, so the bundled one is used.
            if (UpdatePreferences.smallIconResId == -1) {
                UpdateNotifier.iconResId = R.drawable.updateself_ic_notify_small;
            } else {
                UpdateNotifier.iconResId = UpdatePreferences.smallIconResId;
            }
            Log2.debug("NotifyHelper",
                    "NotificationHelper NOTIFY_SMALL_ICON:" + UpdateNotifier.iconResId + ",["
                            + UpdatePreferences.smallIconResId + "," + R.drawable.updateself_ic_notify_small + "]");
            // Loading the drawable checks that the id resolves, and on failure the bundled icon
            // replaces it. The id is static on UpdateNotifier, so all notifiers share it.
            try {
                create.context.getResources().getDrawable(UpdateNotifier.iconResId);
            } catch (Exception e) {
                e.printStackTrace();
                UpdateNotifier.iconResId = R.drawable.updateself_ic_notify_small;
                Log2.debug("NotifyHelper", "NotificationHelper err " + e);
            }
            this.notifyHelper = create;
        }
        return this.notifyHelper;
    }

    /**
     * Reschedules the repeating query alarm. ELAPSED_REALTIME_WAKEUP counts from boot and wakes the
     * device.
     */
    public final synchronized void setTimerInterval(int hours) {
        Log2.debug("UpdateMonitor", "set Timer interval = " + hours);

        // Request code 0, the same action and FLAG_CANCEL_CURRENT replace any earlier
        // PendingIntent, and cancel removes its alarm before the new one is set.
        Intent i = new Intent(context, UpdateReceiver.class);
        i.setAction(timerAction);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long timeDurationHours = hours;

        // Hours left until the next query. With an interval of 24 and 10 hours since the last
        // query this is 14, so the first alarm fires 50,400,000 ms from now and then repeats every
        // 86,400,000 ms.
        long remainTime = Math.abs(timeDurationHours - getHoursSinceLastQuery(context));
        long elapsedMillis = SystemClock.elapsedRealtime();

        alarmManager.cancel(pi);

        Log2.debug("UpdateMonitor", "timer interval = " + hours + ","
                + "remainTime = " + remainTime + ", " + getHoursSinceLastQuery(context));

        // For 0 the first trigger is the hours since the last query, and then it repeats daily.
        // Otherwise the delay is remainTime hours and the repeat is the interval. The long multiplication
        // keeps large values from overflowing int.
        if (timeDurationHours == 0) {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, (remainTime * 60 * 60 * 1000) + elapsedMillis, 24 * 60 * 60 * 1000, pi);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, ((1000 * 3600) * remainTime) + elapsedMillis, (1000 * 3600) * timeDurationHours, pi);
        }
    }
}
