/*
 * Static helpers for package and device information: an MD5 hex encoder, a readable file-size
 * formatter, and lookups of the app's version code, a package's signing-certificate hash and a
 * system property. Each lookup catches every exception and returns a neutral value instead: 0, an
 * empty string or the caller's default. So callers never see a failure directly. getSignatureMd5
 * passes the certificate bytes to toMd5Hex.
 */
package app.util.appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import analytics.Log2;

import java.security.MessageDigest;
import java.text.DecimalFormat;

public final class AppInfoUtils {
    /**
     * Always prints two decimals and at least one integer digit; the decimal separator follows the
     * default locale.
     */
    public static final DecimalFormat sizeFormat = new DecimalFormat("###0.00");

    public static String toMd5Hex(byte[] bytes) {
        String str;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bytes);
            byte[] digest = instance.digest();
            for (int i = 0; i < digest.length; i++) {
                // Each byte is masked to 0–255 and padded to two hex digits, so 0x0A becomes "0a"
                // and 0xFF becomes "ff".
                if (Integer.toHexString(digest[i] & 255).length() == 1) {
                    stringBuffer.append("0");
                    str = Integer.toHexString(digest[i] & 255);
                } else {
                    str = Integer.toHexString(digest[i] & 255);
                }
                stringBuffer.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appending only starts after the digest is computed, so a failure yields an empty string.
        return stringBuffer.toString();
    }

    public static String formatFileSize(long size) {
        StringBuilder sb;
        String str;
        DecimalFormat decimalFormat = sizeFormat;
        // The range is chosen by comparing a float, while the shown value uses the exact long. For
        // example, 1536 gives "1.50KB" and 500 gives "500B".
        float f = (float) size;
        if (f < 1024.0f) {
            sb = new StringBuilder();
            sb.append(String.valueOf(size));
            str = "B";
        } else if (f < 1048576.0f) {
            sb = new StringBuilder();
            sb.append(decimalFormat.format(((double) size) / 1024.0d));
            str = "KB";
        } else if (f < 1.0737418E9f) {
            sb = new StringBuilder();
            sb.append(decimalFormat.format(((double) size) / 1048576.0d));
            str = "MB";
        } else if (f < 2.1474836E10f) {
            sb = new StringBuilder();
            sb.append(decimalFormat.format(((double) size) / 1.073741824E9d));
            str = "GB";
        } else {
            // Sizes of 20 × 1024³ bytes and above are not scaled.
            return "20GB+";
        }
        sb.append(str);
        return sb.toString();
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // On any failure, such as an unknown package, 0 is returned after logging.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log2.log(6, "b", "Exception", e);
        }
        return versionCode;
    }

    public static String getSignatureMd5(Context context, String packageName) {
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Only the first signature is hashed. A null context or package manager, or
                    // any exception, yields "".
                    return toMd5Hex(packageManager.getPackageInfo(packageName, 64).signatures[0].toByteArray());
                }
            } catch (Exception e) {
                Log2.log(6, "b", "getSignMd5Str exception", e);
            }
        }
        return "";
    }

    public static String getSystemProperty(Context context, String key, String defaultValue) {
        try {
            // The class is loaded by reflection and its static get(String, String) is invoked;
            // invoke ignores the receiver for a static method.
            Class<?> loadClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            return (String) loadClass.getMethod("get", new Class[]{String.class, String.class}).invoke(loadClass, new Object[]{new String(key), new String(defaultValue)});
        } catch (Exception unused) {
            // Any reflection failure, including a null key, returns defaultValue unchanged.
            return defaultValue;
        }
    }
}
