/*
 * Tracks one update APK download and the names of its files. The constructor derives a temp name
 * and a final name from versionName and buildNumber and starts in state 1. finalizeDownload sets
 * state 4 and renames the temp file to the final name, and isDownloaded needs both state 4 and the
 * final file on disk.
 */
package app.http;

import android.content.Context;

import app.update2.UpdatePreferences;

import java.io.File;

public final class UpdatePackage {
    public String downloadUrl;
    /** The package's size in bytes. */
    public long downloadId;
    public String fileName;
    public int state;
    public String tempFileName;
    /** The package's MD5, which names its files. */
    public String versionName;
    /** 1 for a download the user sees, 2 for one in the background. */
    public int downloadMode;
    public int buildNumber;

    public UpdatePackage(String versionName, String downloadUrl, int downloadMode, int buildNumber, long downloadId) {
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.downloadMode = downloadMode;
        this.buildNumber = buildNumber;
        this.state = 1;
        // For versionName "abc" and buildNumber 7, the file is Update_abc_7.apk.tmp while
        // downloading and Update_abc_7.apk once finished.
        this.tempFileName = "Update_" + versionName + "_" + buildNumber + ".apk.tmp";
        this.fileName = "Update_" + versionName + "_" + buildNumber + ".apk";
        this.downloadId = downloadId;
    }

    /**
     * Gives the temp path until finalizeDownload runs; after that tempFileName holds the final
     * name, so the same call returns the finished file's path.
     */
    public final String getFilePath(Context context) {
        return UpdatePreferences.getDownloadDir(context) + File.separator + this.tempFileName;
    }

    public final boolean finalizeDownload(Context context) {
        // State becomes 4 before the rename, so it stays 4 even when renameTo returns false;
        // isDownloaded still checks that the file exists.
        this.state = 4;
        File tempFile = UpdatePreferences.getFile(context, this.tempFileName);
        StringBuilder builder = new StringBuilder("Update_");
        builder.append(this.versionName);
        builder.append("_");
        // tempFileName now equals fileName, so a second call takes the finished file as its
        // source.
        this.tempFileName = builder.append(this.buildNumber).append(".apk").toString();
        return tempFile.renameTo(UpdatePreferences.getFile(context, this.tempFileName));
    }

    /** The package is downloaded when the finished file is there. */
    public final boolean isDownloaded(Context context) {
        return this.state == 4 && UpdatePreferences.getFile(context, this.fileName).exists();
    }

    /**
     * Leaves every field at its default, with state 0, so isDownloaded returns false until the
     * fields are set.
     */
    public UpdatePackage() {
    }
}
