/*
 * Reacts to connectivity, screen-on, timer and install broadcasts. For each, it decides whether to
 * query for an update, resume or start a download, or start UpdateSelfService. onReceive requires
 * a monitor from UpdateMonitor for the application context and stores that monitor's network
 * helper in updateConfig, which checkForUpdate then reads. The choice depends on the saved config,
 * download info and retry count in UpdatePreferences and on the current network type.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import app.update2.NetworkTypeDetector;
import app.update2.UpdatePreferences;

import app.update3.UpdateMonitor;

import services.AppAnalyticsHolder;

import analytics.Log2;

public final class UpdateReceiver extends BroadcastReceiver {
    public NetworkTypeDetector updateConfig;

    /**
     * Guards are checked in this order: monitor initialized, network available, doFirstCheck
     * returning false, and device setup complete. The method stops at the first guard that blocks.
     */
    public final void checkForUpdate(Context context) {
        if (!UpdateMonitor.initialized) {
            Log2.debug("UpdateReceiver", "sdk not init yet.");
        } else if (!this.updateConfig.isNetworkAvailable()) {
            Log2.debug("UpdateReceiver", "network error, Auto download disabled.");
        } else if (UpdateMonitor.doFirstCheck(context)) {
            Log2.debug("UpdateReceiver", "do first check, not to re-check.");
        } else {
            // A missing setting reads as 1, so only an explicit 0 blocks the check.
            if (Settings.Secure.getInt(context.getContentResolver(), "user_setup_complete", 1) == 0) {
                Log2.debug("UpdateReceiver", "User setup not complete.");
                return;
            }
            // If either the saved config or the download info is missing, a fresh query with the
            // arguments true, false runs instead.
            if (UpdatePreferences.getUpdateConfig(context) != null && UpdatePreferences.getDownloadInfo(context) != null) {
                Log2.debug("UpdateReceiver", "getDownloadInfo state." + UpdatePreferences.getDownloadInfo(context).state + "," + UpdatePreferences.getRetryCount(context) + "," + UpdateMonitor.getInstance(context).state);
                // Download states 2 and 4 go back through dealQueryAndAutoDownload with false,
                // true. Any other state acts only when retries remain.
                if (UpdatePreferences.getDownloadInfo(context).state == 2 || UpdatePreferences.getDownloadInfo(context).state == 4) {
                    UpdateMonitor.dealQueryAndAutoDownload(context, false, true);
                } else if (UpdatePreferences.getRetryCount(context) > 0) {
                    // Network type 1 starts the download at once; any other type falls through to
                    // the service path below.
                    if (this.updateConfig.getNetworkType() == 1) {
                        UpdateMonitor.startDownloadRightnow(context, false);
                        return;
                    }
                    Log2.debug("UpdateReceiver", "mobile - network error,Auto download disabled.");
                    // The service starts with startFlag 3003 only when the monitor state is not 2
                    // and no mobile pause is recorded. Otherwise the method only logs.
                    if (UpdateMonitor.getInstance(context).state != 2 && !UpdateMonitor.getInstance(context).getNotifyHelper().isMobilePaused) {
                        Intent intent = new Intent(context, UpdateSelfService.class);
                        intent.putExtra("startFlag", 3003);
                        AppAnalyticsHolder.startService(context, intent);
                        return;
                    }
                    Log2.debug("UpdateReceiver", "mobile - mobile-network is showing." + UpdateMonitor.getInstance(context).getNotifyHelper().isMobilePaused);
                }
            } else {
                UpdateMonitor.dealQueryAndAutoDownload(context, true, false);
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Context appContext = context.getApplicationContext();
        // A null monitor ends handling here, and the log ties that case to a process other than
        // the main one.
        if (UpdateMonitor.getInstance(appContext) == null) {
            Log2.info("UpdateReceiver", "onReceive action, but is not main progress " + action);
            return;
        }
        this.updateConfig = UpdateMonitor.getInstance(appContext).getNetworkHelper();
        Log2.info("UpdateReceiver", "onReceive action " + action);
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            try {
                ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService("connectivity");
                // If the extras or the networkInfo entry is absent, the resulting exception is
                // caught below and ends handling.
                NetworkInfo changedInfo = (NetworkInfo) intent.getExtras().get("networkInfo");
                boolean isChangedConnected = changedInfo.getState() == NetworkInfo.State.CONNECTED;
                NetworkInfo currentInfo = cm.getActiveNetworkInfo();
                boolean isNetworkAvailable = currentInfo != null && currentInfo.isAvailable() && currentInfo.isConnected();
                // Only go on when the changed network is the active, connected one.
                if (!isChangedConnected || !isNetworkAvailable || changedInfo.getType() != currentInfo.getType()) {
                    return;
                }
                if (currentInfo.getType() <= -1) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            checkForUpdate(appContext);
        } else if (action.equals(UpdateMonitor.timerAction)) {
            UpdateMonitor.dealQueryAndAutoDownload(appContext, true, false);
        } else if ("com.tallalix.updateself.action.INSTALL_RIGHTNOW".equals(action)) {
            // ignore_mobile defaults to false when the extra is absent.
            UpdateMonitor.startDownloadRightnow(appContext, intent.getBooleanExtra("ignore_mobile", false));
        } else if ("com.tallalix.updateself.action.CONNECTIVITY_CHANGE".equals(action) || "android.intent.action.SCREEN_ON".equals(action)) {
            checkForUpdate(appContext);
        }
    }
}
