package app.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Reads the app's own manifest meta-data: the channel (UMENG_CHANNEL) and the self-update settings
 * (UPDATESELF_UPDATEURL, UPDATESELF_APKNAME).
 */
public final class MetaDataReader {

    /** The update servers, asked in order; filled once per process by UpdateManager.checkForUpdate. */
    public static final ArrayList<String> updateUrls = new ArrayList<>();

    /** The value under key in the application's meta-data, or "" when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
