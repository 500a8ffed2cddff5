package app.http;

import android.content.Context;

import app.update2.UpdatePreferences;

import java.io.File;

public final class UpdatePackage {
    public String downloadUrl;
    public long downloadId;
    public String fileName;
    /**
     * The full constructor sets this to 1; finalizeDownload sets it to 4.
     */
    public int state;
    public String tempFileName;
    public String versionName;
    public int versionCode;
    public int buildNumber;

    public UpdatePackage(String versionName, String downloadUrl, int versionCode, int buildNumber, long downloadId) {
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
        this.buildNumber = buildNumber;
        this.state = 1;
        // Example: version 2.1 and build 7 give Update_2.1_7.apk.tmp and Update_2.1_7.apk.
        this.tempFileName = "Update_" + versionName + "_" + buildNumber + ".apk.tmp";
        this.fileName = "Update_" + versionName + "_" + buildNumber + ".apk";
        this.downloadId = downloadId;
    }

    public final String getFilePath(Context context) {
        return UpdatePreferences.getDownloadDir(context) + File.separator + this.tempFileName;
    }

    /**
     * State becomes 4 and tempFileName changes before the rename, so both hold even when the
     * rename fails.
     */
    public final boolean finalizeDownload(Context context) {
        this.state = 4;
        File tempFile = UpdatePreferences.getFile(context, this.tempFileName);
        StringBuilder builder = new StringBuilder("Update_");
        builder.append(this.versionName);
        builder.append("_");
        this.tempFileName = android.support.v4.media.a_2.e(builder, this.buildNumber, ".apk");
        return tempFile.renameTo(UpdatePreferences.getFile(context, this.tempFileName));
    }

    /**
     * Leaves every field at its default.
     */
    public UpdatePackage() {
    }
}
