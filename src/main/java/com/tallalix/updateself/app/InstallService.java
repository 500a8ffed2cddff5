package com.tallalix.updateself.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.update2.ApkInstaller;
import app.update2.UpdateNotifier;
import app.update3.UpdateMonitor;
import analytics.Log2;

import com.selverel.browser.lite.R;

public class InstallService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Only start flag 4001 runs an install; a null intent, as on a sticky restart, or any
        // other flag stops the service at once.
        if (intent != null && intent.getIntExtra("startFlag", -1) == 4001) {
            // Run as a foreground service on Android O and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mNotificationChannel = new NotificationChannel(UpdateNotifier.CHANNEL_ID, getString(R.string.updateself_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationChannel.enableLights(false);
                mNotificationChannel.enableVibration(false);
                mNotificationChannel.setSound(null, null);
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    // The channel is fully configured before it is registered, since the system
                    // keeps a channel's settings fixed once created.
                    nm.createNotificationChannel(mNotificationChannel);
                    Notification.Builder mBuilder = new Notification.Builder(this, UpdateNotifier.CHANNEL_ID);
                    mBuilder.setOnlyAlertOnce(true);
                    mBuilder.setContentTitle(getString(R.string.updateself_installing));
                    mBuilder.setSmallIcon(getApplicationInfo().icon);
                    mBuilder.setAutoCancel(true);

                    Notification mNotification;
                    mNotification = mBuilder.build();
                    // Goes foreground with notification id 1 only when the notification manager is
                    // available.
                    startForeground(1, mNotification);
                }
            }

            // The install runs off the main thread, and the service stops itself only after
            // installApk returns.
            UpdateMonitor.executor.submit(new Runnable() {
                @Override
                public final void run() {
                    Log2.log("InstallService", "installApkFile Thread:" + Thread.currentThread().getName());
                    final Context context = getApplicationContext();
                    ApkInstaller.installApk(context);
                    stopSelf();
                }
            });
        } else {
            stopSelf();
        }
        // Keeps the default Service start result.
        return super.onStartCommand(intent, flags, startId);
    }
}
