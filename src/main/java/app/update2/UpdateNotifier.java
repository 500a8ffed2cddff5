package app.update2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.http.UpdateHttpClient.UpdateConfig;
import app.util.appinfo.AppInfoUtils;
import analytics.Log2;
import notifications.CustomNotificationBuilder;

import com.selverel.browser.lite.R;

public final class UpdateNotifier {
    /** The notification channel of the self-update's notifications. */
    public static final String CHANNEL_ID = "updateself";
    public static int iconResId;
    public Context context;
    public boolean isMobilePaused;
    public NotificationManager notificationManager;

    public final void cancelNotification() {
        this.isMobilePaused = false;
        this.notificationManager.cancel(88766);
    }

    public final void notifyReadyToInstall() {
        Context context = this.context;
        UpdateConfig newInfo = UpdatePreferences.getUpdateConfig(context);
        if (newInfo == null) {
            return;
        }
        String appLabel = getAppLabel();
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.updateself_version_code, newInfo.versionCode + ""));
        sb.append(" ");
        sb.append(context.getString(R.string.updateself_version_size, AppInfoUtils.formatFileSize(newInfo.fileSize)));
        String text = sb.toString();
        Intent intent = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        intent.setPackage(context.getApplicationContext().getPackageName());
        int sdkInt = Build.VERSION.SDK_INT;
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
        CustomNotificationBuilder builder = sdkInt >= 26 ? new CustomNotificationBuilder(context, 0) : new CustomNotificationBuilder(context);
        builder.setIcon(iconResId);
        builder.setTitle(appLabel);
        builder.setText(text);
        builder.remoteViews.setTextViewText(R.id.button, context.getText(R.string.updateself_update_right_now));
        builder.remoteViews.setOnClickPendingIntent(R.id.button, broadcast);
        Notification build = builder.setAutoCancel(true).build();
        build.flags |= 16;
        cancelNotification();
        this.notificationManager.notify(88766, build);
    }

    public final void notifyError(int flag) {
        String appLabel = getAppLabel();
        Context context = this.context;
        Notification notification = null;
        Notification.Builder builder = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context)).setSmallIcon(iconResId).setContentTitle(appLabel);
        if (flag == 11) {
            builder.setContentText(context.getString(R.string.updateself_no_enough_space_notice));
            notification = builder.build();
            notification.flags |= 16;
        } else if (flag == 12) {
            builder.setContentText(context.getString(R.string.updateself_downloaded_file_error));
            notification = builder.build();
            notification.flags |= 16;
        } else {
            throw new IllegalArgumentException("Unknown flag " + flag);
        }
        cancelNotification();
        this.notificationManager.notify(88766, notification);
    }

    public final void notifyUpdatePaused(boolean isMobile) {
        CharSequence text;
        CustomNotificationBuilder builder;
        Context context = this.context;
        if (UpdatePreferences.getUpdateConfig(context) == null) {
            return;
        }
        String appLabel = getAppLabel();
        if (isMobile) {
            text = context.getText(R.string.updateself_download_continue_mobile);
        } else {
            text = context.getText(R.string.updateself_network_error);
        }
        Log2.info("NotifyHelper", "notifyUpdatePaused isMobile " + isMobile);
        Intent intent = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        intent.setPackage(context.getApplicationContext().getPackageName());
        intent.putExtra("ignore_mobile", isMobile);
        int sdkInt = Build.VERSION.SDK_INT;
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
        if (sdkInt >= 26) {
            builder = new CustomNotificationBuilder(context, 0);
        } else {
            builder = new CustomNotificationBuilder(context);
        }
        builder.setIcon(iconResId);
        builder.setTitle(appLabel);
        builder.setText(text);
        builder.remoteViews.setTextViewText(R.id.button, context.getText(R.string.updateself_download_continue));
        builder.remoteViews.setOnClickPendingIntent(R.id.button, broadcast);
        Notification build = builder.setAutoCancel(true).build();
        build.flags |= 16;
        cancelNotification();
        this.notificationManager.notify(88766, build);
        this.isMobilePaused = isMobile;
    }

    /** Creates the notification channel (API 26+); creating it again changes nothing. */
    public final void ensureChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            this.notificationManager.createNotificationChannel(new android.app.NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.updateself_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public final String getAppLabel() {
        Context context = this.context;
        ApplicationInfo info = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            info = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return (String) packageManager.getApplicationLabel(info);
    }
}
