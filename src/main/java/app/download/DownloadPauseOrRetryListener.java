/*
 * Click handler for a download row that acts on a captured download according to an int action
 * fixed at construction. Both branches resolve a context from the fragment at click time. Action 0
 * sends a pause broadcast through BrowserDownloadTaskFragment, and other values ask the components
 * download service to open the downloaded file.
 */
package app.download;

import android.content.Context;
import android.view.View;

import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.content.DownloadState;
import mozilla.components.feature.downloads.AbstractFetchDownloadService;

/**
 * Click handler for a download row. Action 0 pauses the download; any other value passes the same
 * state to AbstractFetchDownloadService.openFile.
 */
public final class DownloadPauseOrRetryListener implements View.OnClickListener {
    /**
     * Only 0 is special-cased, so every other value opens the file.
     */
    public final int action;
    public final BrowserDownloadTaskFragment fragment;
    public final DownloadState downloadState;

    public DownloadPauseOrRetryListener(BrowserDownloadTaskFragment fragment, DownloadState downloadState, int action) {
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
                // requireContext throws if the fragment is no longer attached when the click
                // arrives.
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The action string is the components library's PAUSE action, and only
                // the download's id is sent with it.
                BrowserDownloadTaskFragment.sendDownloadBroadcast(requireContext, "mozilla.components.feature.downloads.PAUSE", downloadState.getId());
                return;
            default:
                int i2 = BrowserDownloadTaskFragment.defaultCode;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(downloadState, "$downloadState");
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // openFile receives the application context, not the fragment's activity context.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AbstractFetchDownloadService.openFile(applicationContext, downloadState);
                return;
        }
    }
}
