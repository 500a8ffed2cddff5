/*
 * Routes update-related broadcasts to the update manager: connectivity changes, an auto-check
 * action, an install-now action and screen-on. Handling stops early when no manager instance can
 * be obtained. Otherwise onReceive caches the manager's network monitor in a field that
 * autoDownload reads. Connectivity and screen-on events lead to autoDownload, which runs a chain
 * of guards and then starts a fresh check, re-checks, installs directly on Wi-Fi, or asks the user
 * through a dialog on any other network type.
 */
package com.tallalix.updateself.app;

import util.ActivityStarter;

import common.SelfUpdateLogger;
import common.NetworkMonitor;
import common.DownloadStatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import manager.UpdateManager;

import ui.UpdateDialogActivity;

public class UpdateSelfReceiver extends BroadcastReceiver {
    /**
     * Assigned on each onReceive; autoDownload dereferences it, so calling autoDownload on a
     * receiver that has not yet run onReceive would fail.
     */
    public NetworkMonitor networkMonitor;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String actionStr = intent.getAction();
        // Replacing the receiver's context means the manager lookup and every later call use the
        // application context.
        context = context.getApplicationContext();
        UpdateManager mgr = UpdateManager.getInstance(context);
        // A null manager ends handling with only a debug log, before any action is dispatched.
        if (mgr == null) {
            SelfUpdateLogger.debug("UpdateReceiver", "onReceive action, but is not main progress " + actionStr);
            return;
        }
        networkMonitor = UpdateManager.getInstance(context).getNetworkMonitor();
        SelfUpdateLogger.debug("UpdateReceiver", "onReceive action " + actionStr);
        if (actionStr.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // Stays -1 unless the broadcast's network is CONNECTED and is also the active,
            // available network of the same type.
            int type = -1;
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Missing extras or a null info throw here; the catch leaves type at -1, so the
                // event is ignored.
                NetworkInfo info = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                boolean connectioned = NetworkInfo.State.CONNECTED == info.getState();
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                boolean networkAvailable = activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected();
                // Example: an extra reporting a connected mobile network while Wi-Fi is active
                // gives mismatched types, so isConnected is false.
                boolean isConnected = connectioned && networkAvailable && info.getType() == activeNetInfo.getType();
                if (isConnected) {
                    type = activeNetInfo.getType();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (type > -1) {
                autoDownload(context);
            } else {
                // There Is Not Network. do nothing.
                return;
            }
        } else if (actionStr.equals(UpdateManager.ACTION_AUTO_CHECK)) {
            UpdateManager.checkUpdate(context, true, false);
        } else if ("com.tallalix.updateself.action.INSTALL_RIGHTNOW".equals(actionStr)) {
            // The flag defaults to false when the extra is absent.
            boolean ignoreMobile = intent.getBooleanExtra("ignore_mobile", false);
            UpdateManager.installNow(context, ignoreMobile);
        } else if ("com.tallalix.updateself.action.CONNECTIVITY_CHANGE".equals(actionStr)
                || "android.intent.action.SCREEN_ON".equals(actionStr)) {
            // 网络变化时 直接下载安装 极可能出现仍然在使用手机流量的问题
            // 用户看到的是 全屏的下载对话框 且 下载中/等待下载中的图标 在状态栏上 很是突兀
            // 因此 判断网络类型 wifi时直接下载安装 手机网络时询问用户
            autoDownload(context);
        }
    }

    /**
     * Guards run in order and each returns early with a log: manager not initialized, no network,
     * first check pending, or setup flag equal to 0 (a missing setting counts as 1, i.e.
     * complete).
     */
    public final void autoDownload(Context context) {
        if (!UpdateManager.initialized) {
            SelfUpdateLogger.error("UpdateReceiver", "sdk not init yet.");
            return;
        }
        if (!networkMonitor.isNetworkAvailable()) {
            SelfUpdateLogger.error("UpdateReceiver", "network error, Auto download disabled.");
            return;
        }
        if (UpdateManager.isFirstCheck(context)) {
            SelfUpdateLogger.error("UpdateReceiver", "do first check, not to re-check.");
            return;
        }
        if (Settings.Secure.getInt(context.getContentResolver(),
                "user_setup_complete", 1) == 0) {
            SelfUpdateLogger.error("UpdateReceiver", "User setup not complete.");
            return;
        }

        // If either stored record is missing, a check runs with the same flags as the auto-check
        // action and nothing else happens.
        if (DownloadStatus.getDownloadInfo(context) == null || DownloadStatus.getCurrentTask(context) == null) {
            UpdateManager.checkUpdate(context, true, false);
            return;
        }
        SelfUpdateLogger.error("UpdateReceiver", "getDownloadInfo state." + DownloadStatus.getCurrentTask(context).status + "," + DownloadStatus.getRemainingCount(context) + "," + UpdateManager.getInstance(context).mode);
        // Status 2 or 4 triggers a check with the two flags swapped relative to the check above.
        if (DownloadStatus.getCurrentTask(context).status == 2 ||
                DownloadStatus.getCurrentTask(context).status == 4) {
            UpdateManager.checkUpdate(context, false, true);
            return;
        }
        // A remaining count of zero or less leaves nothing to do.
        if (DownloadStatus.getRemainingCount(context) > 0) {
            // anything other than wifi is treated as a handset network
            boolean isHandsetNetwork = networkMonitor.getNetworkType() != ConnectivityManager.TYPE_WIFI;
            if (isHandsetNetwork) {
                SelfUpdateLogger.error("UpdateReceiver", "mobile - network error," + "Auto download disabled.");
                // Mode 2, or a dialog already showing, suppresses a second prompt.
                if (UpdateManager.getInstance(context).mode == 2
                        || UpdateManager.getInstance(context).getDialogState().showing) {
                    SelfUpdateLogger.error("UpdateReceiver", "mobile - mobile-network is showing."
                            + UpdateManager.getInstance(context).getDialogState().showing);
                    return;
                }
                // The dialog activity is opened with startFlag 3003 through ActivityStarter.
                Intent dialogIntent = new Intent(context, UpdateDialogActivity.class);
                dialogIntent.putExtra("startFlag", 3003);
                ActivityStarter.startActivity(context, dialogIntent);
            } else {
                //install now
                UpdateManager.installNow(context, false);
            }
        }
    }
}
