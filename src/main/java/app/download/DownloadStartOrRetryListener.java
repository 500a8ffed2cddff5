/*
 * Click handler for a download row that either starts a download through the app's DownloadService
 * or opens the finished file, according to an int action set at construction. The start path
 * builds an intent carrying the download's id and an INITIATED status and starts the service in
 * the foreground. The open path delegates to AbstractFetchDownloadService.openFile with the
 * application context.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment;
import com.talvono.browser.oversea.downloads.DownloadService;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.content.DownloadState;
import mozilla.components.feature.downloads.AbstractFetchDownloadService;

/**
 * Action 0 starts DownloadService with status INITIATED; any other value passes the state to
 * AbstractFetchDownloadService.openFile, as DownloadPauseOrRetryListener does.
 */
public final class DownloadStartOrRetryListener implements View.OnClickListener {
    /**
     * Only 0 starts the service; every other value opens the file.
     */
    public final int action;
    public final BrowserDownloadTaskFragment fragment;
    public final DownloadState downloadState;

    public DownloadStartOrRetryListener(BrowserDownloadTaskFragment fragment, DownloadState downloadState, int action) {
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
                // requireContext throws if the fragment is detached at click time.
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The service receives only the id and the INITIATED status, not the download's
                // URL or file path.
                Intent intent = new Intent(requireContext, DownloadService.class);
                intent.putExtra("extra_download_id", downloadState.getId());
                intent.putExtra("mozilla.components.feature.downloads.extras.DOWNLOAD_STATUS", DownloadState.Status.INITIATED);
                // ContextCompat uses startForegroundService on API 26 and above and plain
                // startService below, so the same call works on every level.
                ContextCompat.startForegroundService(requireContext, intent);
                return;
            default:
                int i2 = BrowserDownloadTaskFragment.defaultCode;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(downloadState, "$downloadState");
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AbstractFetchDownloadService.openFile(applicationContext, downloadState);
                return;
        }
    }
}
