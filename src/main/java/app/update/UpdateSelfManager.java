/*
 * Drives the app's self-update cycle from one shared instance, with a Handler keyed on integer
 * codes to sequence querying, downloading, pausing, prompting and installing. A query runs as
 * QueryTask on UpdateMonitor.executor. Its result comes back through the handler, which retries
 * offline failures, shows toasts for manual checks and finally posts 1004 to record the query time
 * and reopen the queryFinished gate. Downloads go from message 2001 or 2002 through
 * startDownNewUpdate or resumeDownNewUpdate to startDownload, which either posts 4001 when the apk
 * is already on disk or drives UpdateHttpClient; UpdateManager reports outcomes back through
 * onError. Download record and config live in UpdatePreferences rather than in fields, so each
 * step re-reads them, and callers outside feed codes in through handleIntent.
 */
package app.update;

import analytics.Log2;
import power.BatteryCondition;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.http.UpdateHttpClient;
import app.http.UpdateHttpClient.UpdateConfig;
import app.http.UpdatePackage;
import app.update2.ApkInstaller;
import app.update2.InstallApkRunnable;
import app.update2.NetworkTypeDetector;
import app.update2.UpdateNotifier;
import app.update2.UpdatePreferences;
import app.update3.UpdateManager;
import app.update3.UpdateMonitor;
import app.util.appinfo.AppInfoUtils;
import appinfo.ForegroundTracker;

import com.tallalix.updateself.activity.UpdateDialogActivity;
import com.tallalix.updateself.app.InstallService;
import com.liulishuo.okdownload.StatusUtil;
import com.selverel.browser.lite.R;

import app.meta.MetaDataReader;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class UpdateSelfManager implements UpdateManager.UpdateObserver {

    /**
     * Single shared instance, created lazily by getInstance and returned on every later call;
     * later calls use their Context only for the metadata read and the process check.
     */
    public static UpdateSelfManager sInstance;

    /**
     * Gate for checkUpdate: set false when a query chain starts and set back to true only by
     * message 1004, so new checks are ignored while a query and its retries are in flight.
     */
    public boolean queryFinished = true;

    /**
     * Marks the running query as user-started: set by message 1005, read by QueryTask to bypass
     * the auto_update switch and to decide on toasts, and cleared by message 1004.
     */
    public boolean manualQuery = false;

    /**
     * Central dispatcher: each step of the flow posts an integer code here, mostly after
     * removeMessages for the same code so at most one copy is pending. Every case returns false.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            Log2.debug("updateSelf", "handleMessage msg what is:" + message.what);
            UpdateSelfManager manager = UpdateSelfManager.this;
            switch (message.what) {
                // Periodic or external check; a query starts only if none is running.
                case 1001:
                    checkUpdate(manager);
                    return false;
                case 1005:
                    // The flag is set before the gate test, so if a query is already running, its
                    // result is still handled as manual.
                    manager.manualQuery = true;
                    checkUpdate(manager);
                    return false;
                case 1002:
                    // arg1 carries the attempt that came back offline, so the next QueryTask gets
                    // one more, e.g. attempt 0 fails and QueryTask(1) runs.
                    manager.queryRetry(message.arg1 + 1);
                    return false;
                // End of a query chain: reschedules the periodic check, reopens the gate and
                // clears the manual flag, all only when the monitor exists.
                case 1004: {
                    UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(manager.context);
                    UpdateMonitor updateMonitor = manager.dataManager;
                    if (updateMonitor != null) {
                        // Without a stored config the interval falls back to 24; otherwise the
                        // config's updateFrequency is used.
                        updateMonitor.setTimerInterval(updateConfig == null ? 24 : updateConfig.updateFrequency);
                        manager.queryFinished = true;
                        manager.manualQuery = false;
                        Context context = manager.context;
                        // current time truncated to whole seconds
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long time;
                        try {
                            // Formatting and reparsing drops the milliseconds, e.g. 10:15:30.875
                            // is stored as 10:15:30.000.
                            time = format.parse(format.format(new Date())).getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure stores 0 as the last query time.
                            time = 0L;
                        }
                        SharedPreferences.Editor edit = UpdatePreferences.getPreferences(context).edit();
                        edit.putLong("key_query_last_time", time);
                        edit.apply();
                    }
                    return false;
                }
                // Install step: InstallApkRunnable runs on the shared executor, then 5001 is
                // posted, which in this handler only logs a warning.
                case 4001: {
                    Context context = manager.context;
                    UpdateMonitor.executor.submit(new InstallApkRunnable(context));
                    manager.handler.removeMessages(5001);
                    manager.handler.obtainMessage(5001).sendToTarget();
                    return false;
                }
                case 5001:
                    Log2.warn("updateSelf", "Who call MSG_STOP_SELF,5001");
                    return false;
                case 6001:
                    Toast.makeText(manager.context, R.string.updateself_no_new, Toast.LENGTH_SHORT).show();
                    return false;
                case 6002:
                    Toast.makeText(manager.context, R.string.updateself_network_error, Toast.LENGTH_SHORT).show();
                    return false;
                // Types 4 and 5 start a background download, every other type a foreground one;
                // without a stored config nothing happens.
                case 2001: {
                    UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(manager.context);
                    if (updateConfig == null) {
                        return false;
                    }
                    int updateType = updateConfig.updateType;
                    startDownNewUpdate(manager, updateConfig, updateType == 4 || updateType == 5);
                    return false;
                }
                // Continues the download recorded in preferences.
                case 2002:
                    resumeDownNewUpdate(manager);
                    return false;
                // 2003 requires network type 1 inside startDownload, while 2004 forces the
                // download on any available network.
                case 2003:
                    manager.startDownload(false);
                    return false;
                case 2004:
                    manager.startDownload(true);
                    return false;
                // Update-available dialog, skipped while isBackground reports the app as hidden.
                case 3001:
                    if (isBackground(manager)) {
                        return false;
                    }
                    UpdateDialogActivity.show(manager.context, 5);
                    return false;
                // Offline pause: types 4 and 5 stay silent, type 2 gets only the paused
                // notification, and any other type in the foreground also gets dialog mode 3.
                case 3002: {
                    UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(manager.context);
                    if (updateConfig == null) {
                        return false;
                    }
                    int updateType = updateConfig.updateType;
                    if (updateType == 4 || updateType == 5) {
                        return false;
                    }
                    if (updateType == 2) {
                        manager.notifier.notifyUpdatePaused(false);
                        return false;
                    }
                    if (isBackground(manager)) {
                        return false;
                    }
                    manager.notifier.notifyUpdatePaused(false);
                    UpdateDialogActivity.show(manager.context, 3);
                    return false;
                }
                // Paused for lack of network type 1: types 4 and 5 stay silent, type 2 or a hidden
                // app get only the paused notification, type 1 in the foreground also opens dialog
                // mode 2, and other types in the foreground get nothing.
                case 3003: {
                    UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(manager.context);
                    if (updateConfig == null) {
                        return false;
                    }
                    int updateType = updateConfig.updateType;
                    if (updateType == 4 || updateType == 5) {
                        return false;
                    }
                    if (updateType == 2 || isBackground(manager)) {
                        manager.notifier.notifyUpdatePaused(true);
                        return false;
                    }
                    if (updateConfig.updateType == 1) {
                        manager.notifier.notifyUpdatePaused(true);
                        UpdateDialogActivity.show(manager.context, 2);
                    }
                    return false;
                }
                // Progress dialog for a foreground download, shown only while the app is visible.
                case 3004:
                    if (isBackground(manager)) {
                        return false;
                    }
                    UpdateDialogActivity.show(manager.context, 4);
                    return false;
                // Same routing as 3002, reached from result code 6 in onError, but with dialog
                // mode 6.
                case 3005: {
                    UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(manager.context);
                    if (updateConfig == null) {
                        return false;
                    }
                    int updateType = updateConfig.updateType;
                    if (updateType == 4 || updateType == 5) {
                        return false;
                    }
                    if (updateType == 2) {
                        manager.notifier.notifyUpdatePaused(false);
                        return false;
                    }
                    if (isBackground(manager)) {
                        return false;
                    }
                    manager.notifier.notifyUpdatePaused(false);
                    UpdateDialogActivity.show(manager.context, 6);
                    return false;
                }
                // Re-entry check: with no dialog open and the network up, reopens the progress
                // dialog for a type 1 download whose record is still in state 2.
                case 3006: {
                    if (UpdatePreferences.dialogVisible) {
                        return false;
                    }
                    if (!manager.networkDetector.isNetworkAvailable()) {
                        Log2.info("updateSelf", "DownloadInfo is network is error");
                        return false;
                    }
                    Context context = manager.context;
                    UpdatePackage downInfo = UpdatePreferences.getDownloadInfo(context);
                    UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(context);
                    if (downInfo != null && updateConfig != null) {
                        Log2.debug("updateSelf", "UpdateService from  re-enter activity!! +" + downInfo.state);
                        // a foreground download is still running: bring its progress back
                        if (downInfo.state == 2 && updateConfig.updateType == 1) {
                            // A dead download service is only logged; the progress dialog is
                            // posted anyway.
                            if (!manager.updater.isDownloadServiceAlive()) {
                                Log2.info("updateSelf", "UpdateService download server is dead" + downInfo.state);
                            }
                            manager.handler.removeMessages(3004);
                            manager.handler.obtainMessage(3004).sendToTarget();
                        }
                    }
                    return false;
                }
                default:
                    return false;
            }
        }
    });

    public final Context context;

    /**
     * Shared monitor from UpdateMonitor.getInstance; when it is null, checkUpdate and message 1004
     * do nothing.
     */
    public final UpdateMonitor dataManager;

    /**
     * Taken from dataManager in the constructor, like updater and networkDetector; all three stay
     * null when dataManager is null.
     */
    public UpdateNotifier notifier;

    public UpdateManager updater;

    public NetworkTypeDetector networkDetector;

    /**
     * Keeps the application context so the long-lived singleton holds no Activity. The
     * UpdateManager is created once and stored on the monitor, so other users of that monitor
     * share it. This manager registers on it under the key updateSelf, which is how onProgress and
     * onError get called.
     */
    public UpdateSelfManager(Context context) {
        Log2.debug("updateSelf", "init from UpdateSelfService pid = " + android.os.Process.myPid());
        this.context = context.getApplicationContext();
        this.dataManager = UpdateMonitor.getInstance(this.context);
        if (this.dataManager != null) {
            this.notifier = this.dataManager.getNotifyHelper();
            UpdateMonitor updateMonitor = this.dataManager;
            if (updateMonitor.downloader == null) {
                updateMonitor.downloader = new UpdateManager(updateMonitor.context);
            }
            this.updater = updateMonitor.downloader;
            this.updater.registerObserver("updateSelf", this);
            this.networkDetector = this.dataManager.getNetworkHelper();
        }
    }

    /**
     * Synchronizing on the manager makes the test-and-clear of queryFinished atomic, so two check
     * messages cannot both start a chain; the chain begins at attempt 0.
     */
    public static void checkUpdate(UpdateSelfManager updateSelfManager) {
        synchronized (updateSelfManager) {
            if (updateSelfManager.dataManager != null) {
                Log2.debug("updateSelf", "mQueryFinished = " + updateSelfManager.queryFinished);
                if (updateSelfManager.queryFinished) {
                    updateSelfManager.queryFinished = false;
                    updateSelfManager.queryRetry(0);
                }
            }
        }
    }

    /**
     * If the recorded apk exists and its MD5 digest equals the record's versionName string, the
     * record is finalized and install is posted through 4001. Otherwise tryStartDownload decides
     * whether the network allows a download. A missing record is only logged.
     */
    public static void resumeDownNewUpdate(UpdateSelfManager updateSelfManager) {
        Context context = updateSelfManager.context;
        UpdatePackage downInfo = UpdatePreferences.getDownloadInfo(context);
        if (downInfo == null) {
            Log2.info("updateSelf", "resumeDownNewUpdate downInfo = null");
            return;
        }
        File apkFile = UpdatePreferences.getFile(context, downInfo.fileName);
        if (apkFile.exists() && UpdatePreferences.getFileMd5(apkFile.getAbsolutePath()).equals(downInfo.versionName)) {
            downInfo.finalizeDownload(context);
            updateSelfManager.handler.removeMessages(4001);
            updateSelfManager.handler.obtainMessage(4001).sendToTarget();
            return;
        }
        updateSelfManager.tryStartDownload();
    }

    /**
     * Starts over from the config: the new record gets 2 when z is true and 1 otherwise, and is
     * saved before the file check so later steps read it. An existing apk whose MD5 equals the
     * config's versionName goes straight to install; a mismatching or missing apk leads to
     * tryStartDownload.
     */
    public static void startDownNewUpdate(UpdateSelfManager updateSelfManager, UpdateConfig updateConfig, boolean z) {
        Log2.debug("updateSelf", new StringBuilder().append("startDownNewUpdate isBg = ").append(z).toString());
        UpdatePackage downInfo = new UpdatePackage(updateConfig.versionName, updateConfig.downloadUrl, z ? 2 : 1, updateConfig.versionCode, updateConfig.fileSize);
        Context context = updateSelfManager.context;
        UpdatePreferences.saveDownloadInfo(context, downInfo);
        File apkFile = UpdatePreferences.getFile(context, downInfo.fileName);
        if (apkFile.exists()) {
            Log2.debug("updateSelf", "startDownNewUpdate  apkFile exists");
            if (UpdatePreferences.getFileMd5(apkFile.getAbsolutePath()).equals(updateConfig.versionName)) {
                downInfo.finalizeDownload(context);
                updateSelfManager.handler.removeMessages(4001);
                updateSelfManager.handler.obtainMessage(4001).sendToTarget();
                return;
            }
        }
        updateSelfManager.tryStartDownload();
    }

    // true when no service, no started activity and no update dialog is showing
    public static boolean isBackground(UpdateSelfManager updateSelfManager) {
        Log2.info("updateSelf", new StringBuilder("Util.isAppIsServices(mContext):").append(UpdatePreferences.isAppIsServices).append("\nUtil.getDialogVisible(mContext):").append(UpdatePreferences.dialogVisible).append("\n (Util.isLauncerType(mContext):").append(UpdatePreferences.isLauncherApp).append("\nMyActivityLifecycleCallbacks.isForeground():").append(ForegroundTracker.activityCount > 0).toString());
        // Any one condition counts as foreground, e.g. isAppIsServices being true alone makes this
        // false so dialogs still show; isLauncherApp is only logged, not tested.
        return !UpdatePreferences.isAppIsServices && ForegroundTracker.activityCount <= 0 && !UpdatePreferences.dialogVisible;
    }

    /**
     * Every call refreshes Log2.apkName from the UPDATESELF_APKNAME metadata and runs
     * UpdateMonitor.ensureMainProcess before the instance is created or returned.
     */
    public static UpdateSelfManager getInstance(Context context) {
        Log2.apkName = MetaDataReader.getMetaData(context, "UPDATESELF_APKNAME");
        UpdateMonitor.ensureMainProcess(context);
        if (sInstance == null) {
            Log2.info("updateSelf", "sInstance = null , new it!!");
            sInstance = new UpdateSelfManager(context);
        }
        Log2.info("updateSelf", "sInstance:" + sInstance);
        return sInstance;
    }

    /**
     * Progress reports are ignored; only the final result in onError drives the flow.
     */
    @Override
    public final void onProgress(int i, int i2) {
    }

    /**
     * Maps a download result code to a state change, optional UI and one follow-up message, where
     * downloadMode 2 suppresses notifications and dialogs. Every path except the immediate restart
     * saves the record and posts 5001.
     */
    @Override
    public final void onError(int i) {
        Log2.debug("updateSelf", "result code " + i);
        Context context = this.context;
        UpdatePackage downInfo = UpdatePreferences.getDownloadInfo(context);
        Handler handler = this.handler;
        int nextMessage;
        if (downInfo != null) {
            UpdateNotifier updateNotifier = this.notifier;
            int downloadMode = downInfo.downloadMode;
            switch (i) {
                // Interrupted download, foreground only: on network type 1 it restarts at once
                // through 2001, which builds a fresh record, so the state 3 set here is not saved;
                // on another type the paused notification and 3003 follow; offline, 3002.
                case 0:
                case 4:
                    downInfo.state = 3;
                    if (downloadMode != 2) {
                        NetworkTypeDetector detector = this.networkDetector;
                        if (detector.isNetworkAvailable()) {
                            if (detector.getNetworkType() == 1) {
                                nextMessage = 2001;
                                break;
                            }
                            Log2.debug("updateSelf", "saveDownInfo.state code " + downInfo.state);
                            updateNotifier.notifyUpdatePaused(false);
                            handler.removeMessages(3003);
                            handler.obtainMessage(3003).sendToTarget();
                        } else {
                            Log2.debug("updateSelf", "saveDownInfo.state code " + downInfo.state);
                            updateNotifier.notifyUpdatePaused(false);
                            handler.removeMessages(3002);
                            handler.obtainMessage(3002).sendToTarget();
                        }
                    }
                    UpdatePreferences.saveDownloadInfo(context, downInfo);
                    nextMessage = 5001;
                    break;
                // Finished download: the record is finalized, a foreground download also gets a
                // tappable notification, and install is posted through 4001 in both modes.
                case 1: {
                    downInfo.finalizeDownload(context);
                    if (downloadMode != 2) {
                        Context notifyContext = updateNotifier.context;
                        UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(notifyContext);
                        if (updateConfig != null) {
                            String title = notifyContext.getString(R.string.updateself_download_sucessed, updateNotifier.getAppLabel());
                            // The body joins the version-code string and the formatted size with a
                            // space; the int versionCode becomes a String through concatenation.
                            String text = notifyContext.getString(R.string.updateself_version_code,
                                    updateConfig.versionCode + "") + " "
                                    + notifyContext.getString(R.string.updateself_version_size, AppInfoUtils.formatFileSize(updateConfig.fileSize));
                            // Tapping starts InstallService with startFlag 4001, the same code
                            // this handler uses for installing.
                            Intent intent = new Intent(notifyContext, InstallService.class);
                            intent.putExtra("startFlag", 4001);
                            int sdkInt = Build.VERSION.SDK_INT;
                            PendingIntent pendingIntent;
                            // API 26 and later need getForegroundService and a channel-bound
                            // builder; older releases use getService and the plain builder.
                            if (sdkInt >= 26) {
                                pendingIntent = PendingIntent.getForegroundService(notifyContext, 0, intent, 201326592);
                            } else {
                                pendingIntent = PendingIntent.getService(notifyContext, 0, intent, 201326592);
                            }
                            Notification.Builder builder;
                            if (sdkInt >= 26) {
                                builder = new Notification.Builder(notifyContext, UpdateNotifier.CHANNEL_ID);
                                builder.setSmallIcon(UpdateNotifier.iconResId).setContentTitle(title).setContentText(text)
                                        .setContentIntent(pendingIntent);
                            } else {
                                builder = new Notification.Builder(notifyContext).setSmallIcon(UpdateNotifier.iconResId)
                                        .setContentTitle(title).setContentText(text).setContentIntent(pendingIntent);
                            }
                            Notification notification = builder.build();
                            // auto-cancel on tap
                            notification.flags |= 0x10;
                            updateNotifier.ensureChannel();
                            updateNotifier.notificationManager.notify(88766, notification);
                        }
                    }
                    handler.removeMessages(4001);
                    handler.obtainMessage(4001).sendToTarget();
                    UpdatePreferences.saveDownloadInfo(context, downInfo);
                    nextMessage = 5001;
                    break;
                }
                // Storage problems (codes 2 and 3) and download failure (code 5) differ only in
                // the id passed to notifyError, 11 against 12.
                case 2:
                case 3:
                    Log2.debug("updateSelf", "no enough space or sdcard lost" + i);
                    downInfo.state = 3;
                    if (downloadMode != 2) {
                        updateNotifier.notifyError(11);
                    }
                    UpdatePreferences.saveDownloadInfo(context, downInfo);
                    nextMessage = 5001;
                    break;
                case 5:
                    Log2.debug("updateSelf", "download failed code " + i);
                    downInfo.state = 3;
                    if (downloadMode != 2) {
                        updateNotifier.notifyError(12);
                    }
                    UpdatePreferences.saveDownloadInfo(context, downInfo);
                    nextMessage = 5001;
                    break;
                // Code 6 pauses and, for foreground downloads, routes to dialog handling through
                // 3005.
                case 6:
                    downInfo.state = 3;
                    if (downloadMode != 2) {
                        updateNotifier.notifyUpdatePaused(false);
                        handler.removeMessages(3005);
                        handler.obtainMessage(3005).sendToTarget();
                    }
                    UpdatePreferences.saveDownloadInfo(context, downInfo);
                    nextMessage = 5001;
                    break;
                default:
                    UpdatePreferences.saveDownloadInfo(context, downInfo);
                    nextMessage = 5001;
                    break;
            }
        } else {
            UpdatePreferences.saveDownloadInfo(context, downInfo);
            nextMessage = 5001;
        }
        // Removing first keeps at most one pending copy of the follow-up code.
        handler.removeMessages(nextMessage);
        handler.obtainMessage(nextMessage).sendToTarget();
    }

    /**
     * Download gate: offline posts 3002, and without network type 1 or the z override it posts
     * 3003. A file already on disk posts install instead. Otherwise the record is marked state 2
     * and UpdateHttpClient is told to download, with the progress dialog for type 1.
     */
    public final void startDownload(boolean z) {
        Context context = this.context;
        UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(context);
        if (updateConfig == null) {
            return;
        }
        NetworkTypeDetector detector = this.networkDetector;
        boolean isNetworkAvailable = detector.isNetworkAvailable();
        Handler handler = this.handler;
        if (!isNetworkAvailable) {
            Log2.info("updateSelf", "DownloadInfo is network is error");
            handler.removeMessages(3002);
            handler.obtainMessage(3002).sendToTarget();
            return;
        }
        if (detector.getNetworkType() == 1 || z) {
            // the apk (or a matching partial download) is already on disk
            if (UpdatePreferences.getDownloadInfo(context) != null
                    && (UpdatePreferences.getFile(context, UpdatePreferences.getDownloadInfo(context).fileName).exists()
                    || UpdatePreferences.getTotalSize(context) == UpdatePreferences.getDownloadInfo(context).downloadId
                    && UpdatePreferences.getFile(context, UpdatePreferences.getDownloadInfo(context).tempFileName).exists())) {
                // && binds tighter than ||, so an existing apk alone is enough, while the temp
                // file counts only when getTotalSize equals downloadId; e.g. with no apk, a total
                // of 5000 against a downloadId of 4000 falls through to downloading.
                handler.removeMessages(4001);
                handler.obtainMessage(4001).sendToTarget();
                return;
            }
            Log2.debug("updateSelf", "Start Download !!!");
            UpdateManager updateManager = this.updater;
            Context managerContext = updateManager.context;
            UpdatePackage downInfo = UpdatePreferences.getDownloadInfo(managerContext);
            if (downInfo != null) {
                // State 2 is what message 3006 treats as a download still running, so it is saved
                // before the client starts.
                downInfo.state = 2;
                UpdatePreferences.saveDownloadInfo(managerContext, downInfo);
                SharedPreferences.Editor edit = UpdatePreferences.getPreferences(managerContext).edit();
                // http_timeout and the client's queue are cleared so this attempt starts without
                // earlier leftovers; foreground downloads also set forceDownload.
                edit.remove("http_timeout");
                edit.apply();
                UpdateHttpClient updateHttpClient = updateManager.httpManager;
                updateHttpClient.downloadQueue.clear();
                if (downInfo.downloadMode != 2) {
                    updateHttpClient.forceDownload = true;
                }
                Context clientContext = updateHttpClient.context;
                // Same completeness test as above, made with the client's context; a complete file
                // only sets downloadState 1 and leaves the task untouched.
                if (UpdatePreferences.getTotalSize(clientContext) == downInfo.downloadId && UpdatePreferences.getFile(clientContext, downInfo.tempFileName).exists()
                        || UpdatePreferences.getFile(clientContext, downInfo.fileName).exists()) {
                    updateHttpClient.downloadState = 1;
                } else {
                    try {
                        // An existing okdownload task is handled by status: RUNNING is left alone,
                        // PENDING is resumed, and any other status is cancelled and replaced by a
                        // new task; with no task a new one starts.
                        DownloadTask downloadTask = updateHttpClient.downloadTask;
                        if (downloadTask != null) {
                            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
                            Log2.debug("HttpManager", new StringBuilder().append(">>>>>>>>>>>>>>>>>>status = ").append(status).toString());
                            if (status == StatusUtil.Status.RUNNING) {
                                Log2.debug("HttpManager", ">>>>>>>>>>>>>>>>>> Status.RUNNING");
                            } else if (status == StatusUtil.Status.PENDING) {
                                Log2.debug("HttpManager", ">>>>>>>>>>>>>>>>>> Status.PENDING");
                                updateHttpClient.resumeTask(updateHttpClient.downloadTask, downInfo);
                            } else {
                                Log2.debug("HttpManager", ">>>>>>>>>>>>>>>>>> Status.COMPLETED or Status.IDLE or Status.UNKNOWN will new task.");
                                updateHttpClient.downloadTask.cancel();
                                updateHttpClient.startNewTask(downInfo);
                            }
                        } else {
                            updateHttpClient.startNewTask(downInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log2.warn("HttpManager", new StringBuilder().append(">>>>>>>>>>>>>>>>>>doGetFile downloadTask err = ").append(e).toString());
                        // Any exception resets downloadState to 0 and reports result 0 through
                        // setResult.
                        updateHttpClient.downloadState = 0;
                        updateHttpClient.setResult(0);
                    }
                }
            }
            // Type 1 updates show the progress dialog once the download is under way.
            if (updateConfig.updateType == 1) {
                handler.removeMessages(3004);
                handler.obtainMessage(3004).sendToTarget();
            }
            return;
        }
        Log2.info("updateSelf", "DownloadInfo is network is not wifi ");
        handler.removeMessages(3003);
        handler.obtainMessage(3003).sendToTarget();
    }

    /**
     * Only type 5 forces the download past the network-type check; e.g. type 4 on a network other
     * than type 1 ends at 3003.
     */
    public final void tryStartDownload() {
        UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(this.context);
        startDownload(updateConfig != null && updateConfig.updateType == 5);
    }

    /**
     * The default -1 for a missing extra does nothing; a pending copy of the same code is removed
     * first, so repeated intents collapse into one message.
     */
    public final void handleIntent(Intent intent) {
        Log2.debug("updateSelf", "intent = ".concat(String.valueOf(intent)));
        int intExtra = intent.getIntExtra("startFlag", -1);
        Log2.debug("updateSelf", "startFlag = ".concat(String.valueOf(intExtra)));
        if (intExtra != -1) {
            int i = intExtra;
            if (this.handler.hasMessages(i)) {
                this.handler.removeMessages(i);
            }
            this.handler.sendEmptyMessage(i);
        }
    }

    /**
     * Runs query attempt i on the shared executor; a failure to submit is only logged.
     */
    public final void queryRetry(int i) {
        try {
            new QueryTask(i).executeOnExecutor(UpdateMonitor.executor, new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.warn("updateSelf", "queryRetry ERROR count = " + i + ", " + e.getMessage());
        }
    }

    /**
     * One query attempt. The background part returns -1 when auto updates are off for a non-manual
     * query or when throttled, 2 when offline, and otherwise the value from checkForUpdate;
     * onPostExecute routes that code onto the handler.
     */
    public final class QueryTask extends AsyncTask {
        public final int retryCount;

        public QueryTask(int i) {
            this.retryCount = i;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            Log2.debug("updateSelf", "doInBackground count = " + this.retryCount);
            UpdateSelfManager manager = UpdateSelfManager.this;
            Context context = manager.context;
            // auto_update defaults to true, so automatic checks run until the preference is turned
            // off; a manual query ignores it.
            boolean autoUpdateSwitch = UpdatePreferences.getPreferences(context).getBoolean("auto_update", true);
            int i = -1;
            if (autoUpdateSwitch || manager.manualQuery) {
                boolean isNetworkAvailable = manager.networkDetector.isNetworkAvailable();
                if (!isNetworkAvailable) {
                    return 2;
                }
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A query within 5000 ms of the last one, in either direction, returns -1
                    // without asking the server; e.g. last at 10000 and now 13000 gives 3000 and
                    // is skipped.
                    if (Math.abs(currentTimeMillis - UpdatePreferences.getPreferences(context).getLong("last_query_time", 0L)) <= 5000L) {
                        Log2.info("updateSelf", "***queryUpdate time too short " + (currentTimeMillis - UpdatePreferences.getPreferences(context).getLong("last_query_time", 0L)));
                        return -1;
                    }
                    // The timestamp is saved before checkForUpdate, so a failed query still counts
                    // toward the throttle.
                    SharedPreferences.Editor edit = UpdatePreferences.getPreferences(context).edit();
                    edit.putLong("last_query_time", currentTimeMillis);
                    edit.apply();
                    i = manager.updater.checkForUpdate();
                    Log2.info("updateSelf", "queryUpdate result:" + i);
                    if (i == 0) {
                        UpdateConfig updateConfig = UpdatePreferences.getUpdateConfig(context);
                        // A positive cleanup result keeps the existing download record and ends
                        // here; 2 also resumes that download on this executor thread, not on the
                        // handler.
                        int resultInt = ApkInstaller.cleanUpDownloads(context, updateConfig);
                        Log2.info("updateSelf", "queryUpdate resultInt:" + resultInt);
                        if (resultInt > 0) {
                            if (resultInt == 2) {
                                resumeDownNewUpdate(manager);
                            }
                            return i;
                        }
                        // Otherwise the old record string is removed and the update is announced
                        // by type: 1 and 2 post the dialog, while 4 and 5 download in the
                        // background if BatteryCondition allows.
                        Log2.info("updateSelf", "queryUpdate clearDownloadInfo.");
                        SharedPreferences.Editor edit2 = UpdatePreferences.getPreferences(context).edit();
                        edit2.remove("downInfoStr");
                        edit2.apply();
                        if (updateConfig != null) {
                            int updateType = updateConfig.updateType;
                            Handler handler = manager.handler;
                            if (updateType == 1 || updateType == 2) {
                                handler.removeMessages(3001);
                                handler.obtainMessage(3001).sendToTarget();
                            } else if (updateType == 4 || updateType == 5) {
                                if (BatteryCondition.isBatteryOk(context)) {
                                    startDownNewUpdate(manager, updateConfig, true);
                                } else {
                                    Log2.info("updateSelf", "Auto(Bg Download), not allowed by battery condition.");
                                }
                            }
                        }
                        // comma-separated record of the pending update
                        String str = updateConfig.versionName;
                        String str2 = updateConfig.downloadUrl;
                        int i2 = updateConfig.updateType;
                        // 2 for background types 4 and 5 and 1 otherwise, the same rule
                        // startDownNewUpdate uses.
                        int i3 = (i2 == 4 || i2 == 5) ? 2 : 1;
                        int versionCode = updateConfig.versionCode;
                        long fileSize = updateConfig.fileSize;
                        SharedPreferences.Editor edit3 = UpdatePreferences.getPreferences(context).edit();
                        // Example: versionName 2.0, type 4, versionCode 20 and fileSize 1048576
                        // give 1,2.0,url,2,20,1048576, with the download url in place of url.
                        edit3.putString("downInfoStr", "1," + str + "," + str2 + "," + i3 + "," + versionCode + "," + fileSize);
                        edit3.apply();
                        int currentType = updateConfig.updateType;
                        // notifyReadyToInstall is called only for types other than 4 and 5.
                        if (currentType != 4 && currentType != 5) {
                            manager.notifier.notifyReadyToInstall();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return i;
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs on the main thread. 0 stores first_enter and the installed versionCode as
         * save_version; 2 schedules a retry or gives up with the network toast for manual queries;
         * 1 shows the no-update toast for manual queries. Other codes, such as -1, only reach the
         * final send.
         */
        @Override
        public final void onPostExecute(Object obj) {
            Integer num = (Integer) obj;
            super.onPostExecute(num);
            UpdateSelfManager manager = UpdateSelfManager.this;
            Log2.info("updateSelf", "onPostExecute result = " + String.valueOf(num) + "，is Manaul ? " + manager.manualQuery);
            int intValue = num;
            Context context = manager.context;
            Handler handler = manager.handler;
            if (intValue == 0) {
                handler.sendEmptyMessage(1004);
                if (!UpdatePreferences.getPreferences(context).getBoolean("first_enter", false)) {
                    SharedPreferences.Editor edit = UpdatePreferences.getPreferences(context).edit();
                    edit.putBoolean("first_enter", true);
                    edit.apply();
                }
                PackageInfo packageInfo = UpdatePreferences.getPackageInfo(context, context.getPackageName());
                if (packageInfo != null) {
                    int i = packageInfo.versionCode;
                    SharedPreferences.Editor edit2 = UpdatePreferences.getPreferences(context).edit();
                    edit2.putInt("save_version", i);
                    edit2.apply();
                }
            } else if (num.intValue() == 2) {
                int count = this.retryCount;
                // Attempts 0 to 4 post the next one without delay; attempt 5 gives up, so at most
                // six queries run per chain.
                if (count < 5) {
                    Message obtainMessage = handler.obtainMessage();
                    obtainMessage.what = 1002;
                    obtainMessage.arg1 = count;
                    handler.sendMessage(obtainMessage);
                    return;
                } else {
                    if (manager.manualQuery) {
                        handler.removeMessages(6002);
                        handler.sendEmptyMessage(6002);
                    }
                    handler.sendEmptyMessage(1004);
                }
            } else if (num.intValue() == 1) {
                if (manager.manualQuery) {
                    handler.removeMessages(6001);
                    handler.sendEmptyMessage(6001);
                }
                if (!UpdatePreferences.getPreferences(context).getBoolean("first_enter", false)) {
                    SharedPreferences.Editor edit3 = UpdatePreferences.getPreferences(context).edit();
                    edit3.putBoolean("first_enter", true);
                    edit3.apply();
                }
                handler.sendEmptyMessage(1004);
            }
            // Every result except a scheduled retry reaches this send, so the gate reopens after
            // the chain's last attempt.
            handler.sendEmptyMessage(1004);
        }
    }
}
