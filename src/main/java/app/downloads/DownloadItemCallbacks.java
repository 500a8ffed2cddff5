package app.downloads;

import android.content.Context;

import app.ui.select.SelectionInteractor;

import com.talvono.browser.oversea.library.downloads.DefaultDownloadListActions;

import ff.g_2;

/**
 * Forwards selection events to DownloadListActions by download id. Each item must be a non-null
 * String.
 */
public final class DownloadItemCallbacks implements SelectionInteractor {
    public final DownloadListActions actions;

    public DownloadItemCallbacks(DefaultDownloadListActions downloadListActions) {
        this.actions = downloadListActions;
    }

    @Override
    public void select(Object item) {
        String downloadId = (String) item;
        g_2.f(downloadId, "item");
        // Selecting an item cancels that download.
        this.actions.cancelDownload(downloadId);
    }

    @Override
    public void deselect(Object item) {
        String downloadId = (String) item;
        g_2.f(downloadId, "item");
        // Deselecting an item deletes that download.
        this.actions.deleteDownload(downloadId);
    }

    @Override
    public void clearSelection(Object item) {
        String downloadId = (String) item;
        g_2.f(downloadId, "item");
        this.actions.openInMode(downloadId, null);
    }

    /**
     * Only the id is checked for null. context and url are passed through as given.
     */
    public final void openDownloadItem(Context context, String url, String downloadId) {
        g_2.f(downloadId, "id");
        this.actions.openDownload(context, url, downloadId);
    }
}
