/*
 * Fills the UpdateActions callbacks with application start-up work rather than dialog handling.
 * show() stores the channel from manifest metadata and a key in static fields of Log2, then runs
 * the analytics pre-initialisation. dismiss(), which initialize() also calls, finishes the
 * start-up work. It initialises analytics from the values that show() stored, sets up the feedback
 * SDK and configures the update module. It then announces a completed update or resumes a
 * download, and resets a download left in progress by an earlier process. The text getters return
 * system properties or the metadata channel. Shared state lives only in static fields and
 * SharedPreferences.
 */
package belsatia;

import analytics.Log2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.meta.MetaDataReader;

import app.http.UpdatePackage;
import app.update.UpdateSelfService;
import app.update2.UpdateNotifier;
import app.update2.UpdatePreferences;
import app.update3.UpdateMonitor;
import app.update4.UpdateActions;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.talvono.browser.oversea.BrowserApplication;
import com.selverel.browser.lite.R;
import com.selverel.browser.lite.impl.FeedbackPermissionInterrupt;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import services.AppAnalyticsHolder;

import java.io.File;

import logging.ErrorLogger;

import sysprop.SystemPropertyReader;

public final class AppInitializer implements UpdateActions {
    /**
     * Used as the Context for every SDK, preference and notification call below.
     */
    public final BrowserApplication application;

    public AppInitializer(BrowserApplication app) {
        this.application = app;
    }

    /**
     * Does nothing, so a retry request has no effect.
     */
    @Override
    public void retry() {
    }

    /**
     * The start-up work that waits for the user's consent is what dismiss() does.
     */
    @Override
    public void initialize() {
        // Calling both initialize() and dismiss() runs the whole sequence twice.
        dismiss();
    }

    @Override
    public void initBrowserDomain() {
    }

    @Override
    public void show() {
        final Context mainThreadContext = this.application;
        final String channelNo = MetaDataReader.getMetaData(mainThreadContext, "UMENG_CHANNEL");

        Context appContext = mainThreadContext.getApplicationContext();
        // dismiss() reads these static fields back, so it passes the key, extra and channel set
        // here only if show() ran before it.
        Log2.context = appContext;
        Log2.appKey = "YOUR_UMENG_APP_KEY";
        Log2.extra = "";
        Log2.channel = channelNo;

        // Only pre-initialisation happens here. The full init call waits for dismiss().
        UMConfigure.preInit(appContext, "YOUR_UMENG_APP_KEY", channelNo);
    }

    @Override
    public String getButtonText() {
        // Reads the property while holding SystemPropertyReader.LOCK, and a null value becomes an
        // empty string. getTitle and getDownloadUrl follow the same pattern with different
        // property keys.
        synchronized (SystemPropertyReader.LOCK) {
            String prop = SystemPropertyReader.get("ro.build.freemeos_channel_no");
            return prop != null ? prop : "";
        }
    }

    @Override
    public String getTitle() {
        synchronized (SystemPropertyReader.LOCK) {
            String prop = SystemPropertyReader.get("ro.build.freemeos_customer_no");
            return prop != null ? prop : "";
        }
    }

    @Override
    public String getMessage() {
        Context appContext = this.application.getApplicationContext();
        // Reads the metadata again instead of using Log2.channel, so it does not depend on show()
        // having run.
        return MetaDataReader.getMetaData(appContext, "UMENG_CHANNEL");
    }

    @Override
    public String getDownloadUrl() {
        synchronized (SystemPropertyReader.LOCK) {
            String prop = SystemPropertyReader.get("ro.build.freemeos_customer_br");
            return prop != null ? prop : "";
        }
    }

    @Override
    public void dismiss() {
        final BrowserApplication context = this.application;

        Context appContext = context.getApplicationContext();
        Log2.context = appContext;

        // The key, channel and extra come from Log2's static fields, so their values depend on
        // whether show() ran first.
        UMConfigure.init(appContext, Log2.appKey, Log2.channel, 1, Log2.extra);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        FeedbackAPI.init(context, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        FeedbackAPI.setBackIcon(R.drawable.ic_back_button);
        FeedbackAPI.setTranslucent(false);
        // The camera and album permissions each get their own instance of the same interrupt
        // class.
        FeedbackAPI.setPermissionInterrupt("camera", new FeedbackPermissionInterrupt());
        FeedbackAPI.setPermissionInterrupt("album", new FeedbackPermissionInterrupt());

        // The return value is discarded. UpdateMonitor.instance is read further down, after this
        // call.
        UpdateMonitor.getInstance(context);
        UpdatePreferences.debugMode = false;
        UpdatePreferences.launcherIcon = R.mipmap.ic_launcher;
        UpdatePreferences.testMode = false;
        UpdatePreferences.autoDownload = true;
        UpdatePreferences.channel = MetaDataReader.getMetaData(context, "UMENG_CHANNEL");
        UpdatePreferences.customerCode = "";

        // A missing "first_enter" flag counts as false, so in that case the timer interval is set
        // from the configured update frequency.
        boolean firstEnter = UpdatePreferences.getPreferences(context).getBoolean("first_enter", false);
        if (!firstEnter) {
            UpdateMonitor updateMonitor = UpdateMonitor.instance;
            updateMonitor.setTimerInterval(UpdatePreferences.getConfig(updateMonitor.context).updateFrequency);
        }

        PackageInfo packageInfo = UpdatePreferences.getPackageInfo(context, context.getPackageName());
        // The value -1 means no version was saved. The branch below runs only when there is a
        // saved version, a stored download record and a higher installed versionCode. A saved 40
        // with 41 installed reports success, while 41 with 41 installed moves on to the else-if.
        int oldVersionCode = UpdatePreferences.getPreferences(context).getInt("save_version", -1);
        UpdatePackage downloadInfo = UpdatePreferences.getDownloadInfo(context);
        String msg = "current version code " + packageInfo.versionCode + " old version :" + oldVersionCode + ",downloadInfo:" + downloadInfo;
        Log2.log("UpdateMonitor", msg);
        // The app was updated since the last run: announce the successful install and clear the update state.
        if (oldVersionCode != -1 && downloadInfo != null && packageInfo.versionCode > oldVersionCode) {
            UpdatePackage preDownInfo = UpdatePreferences.getDownloadInfo(context);
            if (preDownInfo != null) {
                Log2.log("UpdateMonitor", "checkUpdateSuccessed need notify install success preDownInfo.type:" + preDownInfo.downloadMode);
                UpdateMonitor instance2 = UpdateMonitor.getInstance(context);

                UpdateNotifier notifyHelper = instance2.getNotifyHelper();
                Context notifyContext = notifyHelper.context;
                CharSequence title = notifyContext.getText(R.string.updateself_notify_success_congrate);

                if (UpdatePreferences.newInfoPrefs == null) {
                    UpdatePreferences.newInfoPrefs = notifyContext.getSharedPreferences("newInfoSp", 0);
                }
                // Stored update content takes priority. An empty value falls back to the formatted
                // success string, which includes the app label.
                String storedContent = UpdatePreferences.newInfoPrefs.getString("content", "");
                String content = TextUtils.isEmpty(storedContent)
                        ? notifyContext.getString(R.string.updateself_notify_success_arg, notifyHelper.getAppLabel())
                        : storedContent;

                Notification.Builder builder;
                // From API 26 on, the builder is given the notifier's channel id.
                if (Build.VERSION.SDK_INT >= 26) {
                    builder = new Notification.Builder(notifyContext, UpdateNotifier.CHANNEL_ID);
                    builder.setSmallIcon(UpdateNotifier.iconResId).setContentTitle(title).setContentText(content);
                } else {
                    builder = new Notification.Builder(notifyContext).setSmallIcon(UpdateNotifier.iconResId).setContentTitle(title).setContentText(content);
                }
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                bigTextStyle.setBigContentTitle(notifyContext.getText(R.string.updateself_notify_success_congrate));
                bigTextStyle.bigText(content);
                builder.setStyle(bigTextStyle);

                Intent intent = new Intent("com.tallalix.updateself.action.INSTALL_OK_NOTIFICATION");
                intent.setPackage(notifyContext.getApplicationContext().getPackageName());
                PendingIntent pending = PendingIntent.getBroadcast(notifyContext, 0, intent, 201326592);
                builder.setContentIntent(pending);

                Notification notification = builder.build();
                // With auto-cancel set, tapping the notification removes it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                // The helper's current notification is cancelled before the success notice is
                // posted.
                notifyHelper.cancelNotification();
                notifyHelper.notificationManager.notify(88766, notification);

                // The downloaded file named in the record is deleted once the newer version is
                // running.
                File apkFile = UpdatePreferences.getFile(context, preDownInfo.fileName);
                if (apkFile.exists()) {
                    apkFile.delete();
                }

                try {
                    // Removing "save_version" makes the next start read -1, so the success branch
                    // does not run again.
                    SharedPreferences.Editor edit = UpdatePreferences.getPreferences(context).edit();
                    edit.remove("downInfoStr");
                    edit.remove("progress_pid");
                    edit.remove("save_version");
                    edit.remove("first_enter");
                    edit.remove("download_size");
                    edit.remove("dialog_visible");
                    edit.remove("auto_update");
                    edit.apply();
                } catch (Exception e) {
                    // A failure is only logged, and the newInfoSp keys are still cleared below.
                    ErrorLogger.log("err:", e, "updateSelf");
                }
                if (UpdatePreferences.newInfoPrefs == null) {
                    // Opens newInfoSp on first use, just as above, in case it is still unset.
                    UpdatePreferences.newInfoPrefs = context.getSharedPreferences("newInfoSp", 0);
                }
                SharedPreferences.Editor edit2 = UpdatePreferences.newInfoPrefs.edit();
                edit2.remove("title");
                edit2.remove("content");
                edit2.remove("versionCode");
                edit2.remove("policy");
                edit2.remove("url");
                edit2.remove("md5");
                edit2.remove("totlesize");
                edit2.remove("update_frequency");
                edit2.apply();
            }
        } else if (UpdatePreferences.getDownloadInfo(context) != null &&
                UpdatePreferences.getDownloadInfo(context).downloadId == UpdatePreferences.getTotalSize(context)) {
            // This branch is reached only when the post-update branch was not taken. If the stored
            // downloadId equals the stored total size, UpdateSelfService is started with startFlag
            // 4001.
            Log2.logDebug("DownManager", "Util.getDownloadInfo(context).totalSize ==" + UpdatePreferences.getTotalSize(context));
            Intent intent2 = new Intent(context, UpdateSelfService.class);
            intent2.putExtra("startFlag", 4001);
            AppAnalyticsHolder.startService(context, intent2);
        }

        // Runs on every call, whichever branch ran above.
        UpdateMonitor.doFirstCheck(context);

        // A new process: reset a download that the previous process left running.
        if (UpdatePreferences.getPreferences(context).getInt("progress_pid", -1) < 0 ||
                UpdatePreferences.getPreferences(context).getInt("progress_pid", -1) != android.os.Process.myPid()) {
            int myPid = android.os.Process.myPid();
            SharedPreferences.Editor edit3 = UpdatePreferences.getPreferences(context).edit();
            // Saving this process's pid makes the test above false for the rest of this process,
            // so the reset below happens at most once per process.
            edit3.putInt("progress_pid", myPid);
            edit3.apply();

            UpdatePackage preDownInfo2 = UpdatePreferences.getDownloadInfo(context);
            if (preDownInfo2 != null && preDownInfo2.state == 2) {
                Log2.log("UpdateMonitor", "getProgressPid is changed, reset!!");
                // A download record in state 2 is set back to state 1 and saved.
                preDownInfo2.state = 1;
                UpdatePreferences.saveDownloadInfo(context, preDownInfo2);
            }
        }

        // The flag is set only after all the steps above have finished.
        UpdateMonitor.initialized = true;
    }
}
