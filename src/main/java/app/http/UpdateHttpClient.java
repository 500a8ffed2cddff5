package app.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Log2;
import app.update2.UpdatePreferences;
import app.update3.IProgressObserver;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the update server (the query) and downloads the package with OkDownload into the
 * download folder. Results go to the observer as codes: 1 downloaded and its MD5 matches,
 * 0 interrupted, 2 no room to write, 5 failed or a wrong MD5, 6 cancelled.
 */
public final class UpdateHttpClient {

    public final Context context;
    public final IProgressObserver observer;
    public final ArrayList<DownloadTask> downloadQueue = new ArrayList<>();
    /** False for a background download, which waits for Wi-Fi. */
    public boolean forceDownload;
    /** 0 idle or failed, 1 already downloaded, 2 downloading. */
    public int downloadState;
    public DownloadTask downloadTask;

    public UpdateHttpClient(Context context, IProgressObserver observer) {
        this.context = context.getApplicationContext();
        this.observer = observer;
    }

    /** The query: which package, at which version, from which channel. */
    public String buildRequestContent() {
        JSONObject json = new JSONObject();
        try {
            PackageInfo info = UpdatePreferences.getPackageInfo(context, context.getPackageName());
            json.put("packageName", context.getPackageName());
            json.put("versionCode", info != null ? info.versionCode : 0);
            json.put("versionName", info != null ? info.versionName : "");
            json.put("channel", UpdatePreferences.channel);
            json.put("customerCode", UpdatePreferences.customerCode);
            json.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Posts content to each url in turn and returns the first answer; IOException when none answers. */
    public static String post(String content, List<String> urls) throws IOException {
        IOException last = new IOException("no update server");
        for (String url : urls) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(content.getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != 200) {
                    last = new IOException(url + " answered " + connection.getResponseCode());
                    continue;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                    return body.toString("UTF-8");
                }
            } catch (IOException e) {
                Log2.warn("HttpManager", "post " + url + " err:" + e);
                last = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        throw last;
    }

    /**
     * Stores the server's answer in newInfoSp and returns the offered update, or null when the
     * answer offers none.
     */
    public UpdateConfig parseResponse(String response) throws IOException {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            throw new IOException("bad answer: " + response, e);
        }
        if (UpdatePreferences.newInfoPrefs == null) {
            UpdatePreferences.newInfoPrefs = context.getSharedPreferences("newInfoSp", 0);
        }
        SharedPreferences.Editor edit = UpdatePreferences.newInfoPrefs.edit();
        edit.clear();
        edit.putInt("update_frequency", json.optInt("update_frequency", 24));
        if (json.optString("url", "").isEmpty()) {
            edit.apply();
            return null;
        }
        edit.putString("title", json.optString("title", ""));
        edit.putString("content", json.optString("content", ""));
        edit.putInt("versionCode", json.optInt("versionCode", 0));
        edit.putInt("policy", json.optInt("policy", 1));
        edit.putString("url", json.optString("url", ""));
        edit.putString("md5", json.optString("md5", ""));
        edit.putLong("totlesize", json.optLong("totlesize", 0L));
        edit.commit();
        return UpdatePreferences.getUpdateConfig(context);
    }

    public void startNewTask(UpdatePackage info) {
        DownloadTask task = new DownloadTask.Builder(info.downloadUrl, new File(UpdatePreferences.getDownloadDir(context)))
                .setFilename(info.tempFileName)
                .setWifiRequired(!forceDownload)
                .setPassIfAlreadyCompleted(false)
                .build();
        this.downloadTask = task;
        downloadQueue.add(task);
        resumeTask(task, info);
    }

    /** Starts or resumes the task; OkDownload goes on from what is already written. */
    public void resumeTask(DownloadTask task, final UpdatePackage info) {
        downloadState = 2;
        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                Log2.debug("HttpManager", "download start " + task.getUrl());
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                SharedPreferences.Editor edit = UpdatePreferences.getPreferences(context).edit();
                edit.putLong("download_size", currentOffset);
                edit.apply();
                int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
                observer.onProgress(percent, (int) totalLength);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull Listener1Assist.Listener1Model model) {
                Log2.debug("HttpManager", "download end " + cause + " " + realCause);
                downloadQueue.remove(task);
                if (cause == EndCause.COMPLETED) {
                    setResult(checkDownloadedFile(info));
                } else if (cause == EndCause.CANCELED) {
                    downloadState = 0;
                    setResult(6);
                } else if (cause == EndCause.PRE_ALLOCATE_FAILED) {
                    downloadState = 0;
                    setResult(2);
                } else if (realCause instanceof IOException) {
                    downloadState = 0;
                    setResult(0);
                } else {
                    downloadState = 0;
                    setResult(5);
                }
            }
        });
    }

    /**
     * 1 when the downloaded file's MD5 is the one the server named; otherwise the file is deleted
     * and the result is 5.
     */
    public int checkDownloadedFile(UpdatePackage info) {
        File file = UpdatePreferences.getFile(context, info.tempFileName);
        SharedPreferences.Editor edit = UpdatePreferences.getPreferences(context).edit();
        edit.putLong("download_size", file.length());
        edit.apply();
        String md5 = UpdatePreferences.getFileMd5(file.getAbsolutePath());
        if (!md5.isEmpty() && md5.equalsIgnoreCase(info.versionName)) {
            downloadState = 1;
            return 1;
        }
        Log2.warn("HttpManager", "downloaded file md5 " + md5 + " is not " + info.versionName);
        file.delete();
        downloadState = 0;
        return 5;
    }

    public void setResult(int code) {
        observer.onError(code);
    }

    /** The server's offer as the update code reads it. */
    public static final class UpdateConfig {
        public String title = "";
        public String content = "";
        /** The package's MD5 (its files are named by it). */
        public String versionName = "";
        public String downloadUrl = "";
        public long fileSize;
        /** 1 dialog, 2 notification only, 4 and 5 background download. */
        public int updateType;
        public int versionCode;
        /** Hours between queries. */
        public int updateFrequency = 24;
    }
}
