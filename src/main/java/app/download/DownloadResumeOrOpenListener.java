/*
 * Click handler for a download row with two behaviours picked by an int action. Action 0
 * broadcasts the components library's RESUME action with the download's id. Other values read the
 * downloaded file as an APK archive and start the launcher activity of the package it names. The
 * open path gives up silently at each failing step: a missing file, an unparsable archive, no
 * launch intent, or an exception from startActivity.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import mozilla.components.browser.state.state.content.DownloadState;

/**
 * Action 0 broadcasts RESUME for the download's id; any other value tries to open the app inside the
 * downloaded APK.
 */
public final class DownloadResumeOrOpenListener implements View.OnClickListener {
    /**
     * Only 0 is special-cased; any other value takes the open path.
     */
    public final int action;
    public final BrowserDownloadTaskFragment fragment;
    public final DownloadState downloadState;

    public DownloadResumeOrOpenListener(BrowserDownloadTaskFragment fragment, DownloadState downloadState, int action) {
        this.action = action;
        this.fragment = fragment;
        this.downloadState = downloadState;
    }

    @Override
    public final void onClick(View view) {
        BrowserDownloadTaskFragment fragment = this.fragment;
        DownloadState downloadState = this.downloadState;
        switch (this.action) {
            case 0:
                int i = BrowserDownloadTaskFragment.defaultCode;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(downloadState, "$downloadState");
                // requireContext throws if the fragment is detached when the click is handled.
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                BrowserDownloadTaskFragment.sendDownloadBroadcast(requireContext, "mozilla.components.feature.downloads.RESUME", downloadState.getId());
                return;
            default:
                int i2 = BrowserDownloadTaskFragment.defaultCode;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(downloadState, "$downloadState");
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // checkNotNullParameter throws if getFilePath() returns null, before any file check runs.
                String apkPath = downloadState.getFilePath();
                Intrinsics.checkNotNullParameter(apkPath, "apkPath");
                // Launch the app contained in the downloaded APK, if it is installed
                if (new File(apkPath).exists()) {
                    // Reads the package name from the archive without installing it; null means
                    // the file could not be parsed as a package.
                    PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 1);
                    if (packageArchiveInfo != null) {
                        // A null launch intent means no installed package of that name has a
                        // launcher activity, which covers an APK that was never installed.
                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageArchiveInfo.packageName);
                        if (launchIntentForPackage != null) {
                            try {
                                context.startActivity(launchIntentForPackage);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
