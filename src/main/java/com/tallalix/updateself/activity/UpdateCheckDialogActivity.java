package com.tallalix.updateself.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.http.UpdatePackage;
import app.update2.ApkInstaller;
import app.update2.UpdatePreferences;

import com.selverel.browser.lite.R;

/**
 * Asks whether to install the downloaded version now; Install opens the system installer.
 */
public final class UpdateCheckDialogActivity extends Activity {

    public static void show(Context context, String versionName) {
        Intent intent = new Intent(context, UpdateCheckDialogActivity.class);
        intent.putExtra("versionName", versionName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UpdatePackage info = UpdatePreferences.getDownloadInfo(this);
        if (info == null) {
            finish();
            return;
        }
        String versionName = getIntent().getStringExtra("versionName");
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.updateself_install_ready, versionName == null ? "" : versionName))
                .setNegativeButton(R.string.updateself_later, null)
                .setPositiveButton(R.string.updateself_install_now,
                        (d, w) -> ApkInstaller.launchInstaller(this, UpdatePreferences.getFile(this, info.fileName)))
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
