package app.update2;

import android.content.Context;

import analytics.Log2;

public final class InstallApkRunnable implements Runnable {
    public final Context context;

    public InstallApkRunnable(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Log2.info("FileManager", "installApkFile Thread:" + Thread.currentThread().getName());
        ApkInstaller.installApk(this.context);
    }
}
