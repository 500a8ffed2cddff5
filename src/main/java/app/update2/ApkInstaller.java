package app.update2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tallalix.updateself.activity.UpdateCheckDialogActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.http.UpdateHttpClient.UpdateConfig;
import app.http.UpdatePackage;
import app.util.appinfo.AppInfoUtils;
import analytics.Log2;

public final class ApkInstaller {
    public static void launchInstaller(Context context, File file) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(268435456);
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".update", file);
            intent.addFlags(3);
            try {
                context.grantUriPermission("com.zhuoyi.security.service", uriForFile, 3);
            } catch (Exception e) {
                Log2.warn("FileManager", "installApkFile security service grantUriPermission : " + e);
            }
            try {
                context.grantUriPermission("com.tallalix.secureguard", uriForFile, 3);
            } catch (Exception e2) {
                Log2.warn("FileManager", "installApkFile tallalix secureguard grantUriPermission : " + e2);
            }
            try {
                context.grantUriPermission("com.tallalix.cloud.secureguard", uriForFile, 3);
            } catch (Exception e3) {
                Log2.warn("FileManager", "installApkFile cloud secureguard grantUriPermission : " + e3);
            }
            try {
                context.grantUriPermission("com.android.secureguard", uriForFile, 3);
            } catch (Exception e4) {
                Log2.warn("FileManager", "installApkFile android secureguard grantUriPermission : " + e4);
            }
            intent.putExtra("installType", "silent");
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            Log2.info("FileManager", "[uri no grant]:" + uriForFile);
            context.startActivity(intent);
        } catch (Exception e5) {
            Log2.warn("FileManager", "installApkFile apk file Exception: " + e5.toString());
        }
    }

    // Returns 1 when a verified apk was handled, 2 when a recent partial download is kept, else 0.
    public static int cleanUpDownloads(Context context, UpdateConfig updateConfig) {
        UpdatePackage history = UpdatePreferences.getDownloadInfo(context);
        boolean isManualUpdate = false;
        if (history == null) {
            Log2.warn("FileManager", "deleteUnuselessFile no history download info exist, do nothing");
            return 0;
        } else if (updateConfig == null) {
            Log2.warn("FileManager", "deleteUnuselessFile no new download info exist, do nothing");
            return 0;
        } else {
            String newVersionName = updateConfig.versionName;
            String historyVersionName = history.versionName;
            if (!historyVersionName.equals(newVersionName)) {
                Log2.warn("FileManager", "deleteUnuselessFile delete history download info exist, do nothing");
                File oldApkFile = UpdatePreferences.getFile(context, history.fileName);
                if (oldApkFile.exists()) {
                    oldApkFile.delete();
                }
                File oldTempFile = UpdatePreferences.getFile(context, history.tempFileName);
                if (oldTempFile.exists()) {
                    oldTempFile.delete();
                }
            }
            File apkFile = UpdatePreferences.getFile(context, history.fileName);
            if (apkFile.exists()) {
                String apkVersionName = null;
                try {
                    PackageInfo packageArchiveInfo = context.getPackageManager()
                            .getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                    if (packageArchiveInfo != null && context.getPackageName().equals(packageArchiveInfo.packageName)) {
                        apkVersionName = packageArchiveInfo.versionName;
                        if (packageArchiveInfo.versionCode <= AppInfoUtils.getVersionCode(context)) {
                            Log2.info("FileManager", "deleteUnuselessFile install apk version is small, return!!!");
                            return 0;
                        }
                    }
                } catch (Exception e) {
                    Log2.info("FileManager", "install err = " + e);
                }
                String md5 = UpdatePreferences.getFileMd5(apkFile.getAbsolutePath());
                if (!TextUtils.isEmpty(md5) && md5.equals(historyVersionName)) {
                    Log2.warn("FileManager", "deleteUnuselessFile INSTALL_APK_QUIETLY, do nothing");
                    Intent intent = new Intent("android.intent.action.INSTALL_APK_QUIETLY");
                    intent.putExtra("package", context.getPackageName());
                    context.sendBroadcast(intent);
                    boolean isLauncherApp = UpdatePreferences.isLauncherApp;
                    int policyFlag = UpdatePreferences.getPreferences(context).getInt("launcher_policy_flag", 0);
                    boolean isNightTimeOk = UpdatePreferences.isNightTimeOk();
                    boolean allowed = UpdatePreferences.isAllowed(context);
                    if (UpdatePreferences.newInfoPrefs == null) {
                        UpdatePreferences.newInfoPrefs = context.getSharedPreferences("newInfoSp", 0);
                    }
                    if (UpdatePreferences.newInfoPrefs.getInt("policy", 0) == 2) {
                        isManualUpdate = true;
                    }
                    Log2.info("FileManager", "allowed >>> " + allowed + " isManualUpdate >>>" + isManualUpdate + "  >>>>>>>>intall deleteUnuselessFile tip  isLauncherApp = " + isLauncherApp + ">>> policyFlag = " + policyFlag + ">>> [00:30~05:59] isNightTimeOk =" + isNightTimeOk);
                    if (isLauncherApp && !isManualUpdate) {
                        if (policyFlag == 2) {
                            if (!isNightTimeOk) {
                                Log2.info("FileManager", "isLauncherApp night skip.");
                                return 1;
                            }
                        } else if (policyFlag == 1) {
                            UpdateCheckDialogActivity.show(context, apkVersionName);
                            Log2.info("FileManager", "isLauncherApp dialog show skip.");
                            return 1;
                        }
                    }
                    if (!UpdatePreferences.installSilently(context, apkFile)) {
                        launchInstaller(context, apkFile);
                    }
                    return 1;
                }
                Log2.warn("FileManager", "deleteUnuselessFile INSTALL_APK_QUIETLY, do nothing");
                apkFile.delete();
            }
            File tempFile = UpdatePreferences.getFile(context, history.tempFileName);
            if (tempFile.exists()) {
                if (tempFile.length() <= 1024 || history.state != 3 || System.currentTimeMillis() - tempFile.lastModified() >= 604800000) {
                    Log2.info("FileManager", "delete old download file");
                } else {
                    return 2;
                }
            }
            return 0;
        }
    }

    public static void installApk(Context context) {
        UpdatePackage history = UpdatePreferences.getDownloadInfo(context);
        if (history == null) {
            Log2.warn("FileManager", "installApkFile apk file incorrect, file not found");
            return;
        }
        String fileName = history.fileName;
        File apkFile = UpdatePreferences.getFile(context, fileName);
        if (history.isDownloaded(context) || apkFile.exists()) {
            UpdatePreferences.saveDownloadInfo(context, history);
            boolean isManualUpdate = false;
            String apkVersionName = null;
            try {
                PackageInfo packageArchiveInfo = context.getPackageManager()
                        .getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                if (packageArchiveInfo != null && context.getPackageName().equals(packageArchiveInfo.packageName)) {
                    apkVersionName = packageArchiveInfo.versionName;
                    if (packageArchiveInfo.versionCode <= AppInfoUtils.getVersionCode(context)) {
                        Log2.info("FileManager", "installApkFile install apk version is small, return!!!");
                        return;
                    }
                } else {
                    apkVersionName = null;
                }
            } catch (Exception e) {
                Log2.info("FileManager", "install err = " + e);
            }
            String md5 = UpdatePreferences.getFileMd5(apkFile.getAbsolutePath());
            boolean empty = TextUtils.isEmpty(md5);
            String expectedMd5 = history.versionName;
            if (empty || !md5.equals(expectedMd5)) {
                Log2.warn("FileManager", "installApkFile apk file incorrect, file md5: " + md5);
                Log2.warn("FileManager", "installApkFile apk file incorrect, right md5:" + expectedMd5);
                return;
            }
            if (context.getPackageName().equals("com.zhuoyi.security.service")) {
                String filePath = history.getFilePath(context);
                if (context.getPackageManager().getPackageArchiveInfo(filePath, 1) == null) {
                    // The stored file is not a readable apk; XOR-decode it into a ".decode" copy.
                    String decodedPath = history.getFilePath(context) + ".decode";
                    try {
                        InputStream input = new FileInputStream(apkFile);
                        byte[] buffer = new byte[1024];
                        byte[] decoded = new byte[1024];
                        FileOutputStream output = new FileOutputStream(decodedPath);
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            for (int index = 0; index < read; index++) {
                                decoded[index] = (byte) (buffer[index] ^ 2);
                            }
                            output.write(decoded, 0, read);
                            output.flush();
                        }
                        output.close();
                        input.close();
                        apkFile = new File(decodedPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apkFile = null;
                    }
                    UpdatePreferences.getFile(context, fileName).delete();
                    if (apkFile == null) {
                        return;
                    }
                }
            }
            Intent intent = new Intent("android.intent.action.ZHUOYOU_INSTALL_APK_QUIETLY");
            intent.putExtra("package", context.getPackageName());
            context.sendBroadcast(intent, "com.zhuoyi.app.permission.INTERNEL_FLAG");
            boolean isLauncherApp = UpdatePreferences.isLauncherApp;
            int policyFlag = UpdatePreferences.getPreferences(context).getInt("launcher_policy_flag", 0);
            boolean isNightTimeOk = UpdatePreferences.isNightTimeOk();
            boolean allowed = UpdatePreferences.isAllowed(context);
            if (UpdatePreferences.newInfoPrefs == null) {
                UpdatePreferences.newInfoPrefs = context.getSharedPreferences("newInfoSp", 0);
            }
            if (UpdatePreferences.newInfoPrefs.getInt("policy", 0) == 2) {
                isManualUpdate = true;
            }
            Log2.info("FileManager", "allowed >>> " + allowed + " isManualUpdate >>>" + isManualUpdate + " >>>>>>>>intall deleteUnuselessFile tip  isLauncherApp = " + isLauncherApp + ">>> policyFlag = " + policyFlag + ">>> [00:30~05:59] isNightTimeOk =" + isNightTimeOk);
            if (isLauncherApp && !isManualUpdate) {
                if (policyFlag == 2) {
                    if (!isNightTimeOk) {
                        Log2.info("FileManager", "isLauncherApp not night skip.");
                        return;
                    }
                } else if (policyFlag == 1) {
                    UpdateCheckDialogActivity.show(context, apkVersionName);
                    Log2.info("FileManager", "isLauncherApp dialog show skip.");
                    return;
                }
            }
            boolean installed = UpdatePreferences.installSilently(context, apkFile);
            if (installed && context.getPackageName().equals("com.zhuoyi.security.service")) {
                apkFile.delete();
            }
            if (!installed) {
                launchInstaller(context, apkFile);
            }
        }
    }
}
