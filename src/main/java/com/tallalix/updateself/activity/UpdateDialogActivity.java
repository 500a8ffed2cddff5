package com.tallalix.updateself.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.http.UpdateHttpClient.UpdateConfig;
import app.update2.UpdatePreferences;
import app.util.appinfo.AppInfoUtils;

import com.selverel.browser.lite.R;

/**
 * The self-update's dialogs, by mode: 2 the download waits for Wi-Fi (continue over mobile
 * data?), 3 network error, 4 downloading, 5 a new version, 6 the download stopped. Going on
 * sends INSTALL_RIGHTNOW, which starts the download; CANCEL_DIALOG closes it.
 */
public final class UpdateDialogActivity extends Activity {

    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private boolean registered;

    public static void show(Context context, int mode) {
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra("mode", mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateConfig config = UpdatePreferences.getUpdateConfig(this);
        if (config == null) {
            finish();
            return;
        }
        IntentFilter filter = new IntentFilter("com.tallalix.updateself.action.CANCEL_DIALOG");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, filter);
        }
        registered = true;
        final int mode = getIntent().getIntExtra("mode", 5);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setNegativeButton(R.string.updateself_later, null)
                .setOnDismissListener(dialog -> finish());
        switch (mode) {
            case 2:
                builder.setMessage(R.string.updateself_download_continue_mobile)
                        .setPositiveButton(R.string.updateself_download_continue, (d, w) -> startDownload(true));
                break;
            case 3:
                builder.setMessage(R.string.updateself_network_error);
                break;
            case 4:
                builder.setMessage(R.string.updateself_downloading);
                break;
            case 6:
                builder.setMessage(R.string.updateself_download_failed)
                        .setPositiveButton(R.string.updateself_download_continue, (d, w) -> startDownload(false));
                break;
            default:
                String title = TextUtils.isEmpty(config.title) ? getString(R.string.updateself_new_version) : config.title;
                String message = getString(R.string.updateself_version_code, String.valueOf(config.versionCode)) + " "
                        + getString(R.string.updateself_version_size, AppInfoUtils.formatFileSize(config.fileSize))
                        + (TextUtils.isEmpty(config.content) ? "" : "\n\n" + config.content);
                builder.setTitle(title).setMessage(message)
                        .setPositiveButton(R.string.updateself_update_right_now, (d, w) -> startDownload(false));
                break;
        }
        UpdatePreferences.dialogVisible = true;
        builder.show();
    }

    private void startDownload(boolean ignoreMobile) {
        Intent intent = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW");
        intent.setPackage(getPackageName());
        intent.putExtra("ignore_mobile", ignoreMobile);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        if (registered) {
            unregisterReceiver(cancelReceiver);
        }
        UpdatePreferences.dialogVisible = false;
        super.onDestroy();
    }
}
