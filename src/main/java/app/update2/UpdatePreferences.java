package app.update2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.http.UpdateHttpClient.UpdateConfig;
import app.http.UpdatePackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Calendar;

/**
 * The self-update's settings and stored state: the "updateSelf" preferences (download record,
 * query times, flags), the server's last answer in "newInfoSp", and the download folder.
 */
public final class UpdatePreferences {
    public static boolean debugMode;
    public static int launcherIcon;
    public static boolean testMode;
    public static boolean autoDownload;
    public static String channel;
    public static String customerCode;
    /** -1 means no custom notification icon was set. */
    public static int smallIconResId = -1;
    /** True while an update dialog is showing. */
    public static boolean dialogVisible;
    /** True while the update runs for a foreground service of the app. */
    public static boolean isAppIsServices;
    /** True when the app is the device's launcher, whose install follows the launcher policy. */
    public static boolean isLauncherApp;
    /** The server's last answer: title, content, versionCode, policy, url, md5, totlesize, update_frequency. */
    public static SharedPreferences newInfoPrefs;

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("updateSelf", 0);
    }

    /** The stored update, or null when the server offered none. */
    public static UpdateConfig getUpdateConfig(Context context) {
        if (newInfoPrefs == null) {
            newInfoPrefs = context.getSharedPreferences("newInfoSp", 0);
        }
        String url = newInfoPrefs.getString("url", "");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        UpdateConfig config = new UpdateConfig();
        config.title = newInfoPrefs.getString("title", "");
        config.content = newInfoPrefs.getString("content", "");
        config.versionCode = newInfoPrefs.getInt("versionCode", 0);
        config.updateType = newInfoPrefs.getInt("policy", 0);
        config.downloadUrl = url;
        config.versionName = newInfoPrefs.getString("md5", "");
        config.fileSize = newInfoPrefs.getLong("totlesize", 0L);
        config.updateFrequency = newInfoPrefs.getInt("update_frequency", 24);
        return config;
    }

    /** The stored update, or the defaults (a query every 24 hours) when there is none. */
    public static UpdateConfig getConfig(Context context) {
        UpdateConfig config = getUpdateConfig(context);
        return config != null ? config : new UpdateConfig();
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The download record, kept as "state,md5,url,mode,versionCode,size" under downInfoStr;
     * null when there is none.
     */
    public static UpdatePackage getDownloadInfo(Context context) {
        String str = getPreferences(context).getString("downInfoStr", "");
        String[] parts = str.split(",");
        if (parts.length < 6) {
            return null;
        }
        try {
            int n = parts.length;
            String url = TextUtils.join(",", java.util.Arrays.copyOfRange(parts, 2, n - 3));
            UpdatePackage info = new UpdatePackage(parts[1], url, Integer.parseInt(parts[n - 3]),
                    Integer.parseInt(parts[n - 2]), Long.parseLong(parts[n - 1]));
            info.state = Integer.parseInt(parts[0]);
            return info;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void saveDownloadInfo(Context context, UpdatePackage info) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        if (info == null) {
            edit.remove("downInfoStr");
        } else {
            edit.putString("downInfoStr", info.state + "," + info.versionName + "," + info.downloadUrl + ","
                    + info.downloadMode + "," + info.buildNumber + "," + info.downloadId);
        }
        edit.apply();
    }

    /** The bytes of the package downloaded so far; -1 before any download. */
    public static long getTotalSize(Context context) {
        return getPreferences(context).getLong("download_size", -1L);
    }

    /** How many more times an unfinished download is tried. */
    public static int getRetryCount(Context context) {
        return getPreferences(context).getInt("retry_count", 1);
    }

    public static String getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "update");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static File getFile(Context context, String fileName) {
        return new File(getDownloadDir(context), fileName);
    }

    /** The file's MD5 as 32 lowercase hex digits; "" when it can't be read. */
    public static String getFileMd5(String path) {
        try (InputStream input = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 255));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A quiet install needs the system's installer permission, which an ordinary app does not
     * hold: false, so the installer is offered instead.
     */
    public static boolean installSilently(Context context, File apkFile) {
        return false;
    }

    /** True between 00:30 and 05:59. */
    public static boolean isNightTimeOk() {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes >= 30 && minutes < 6 * 60;
    }

    /** Whether this app may ask the system to install packages. */
    public static boolean isAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }
}
