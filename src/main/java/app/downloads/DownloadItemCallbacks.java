/*
 * Maps the generic selection callbacks onto DownloadListActions, with each item cast to a download
 * id: select cancels that download, deselect deletes it, and clearSelection passes the id to
 * openInMode with a null browsing mode. openDownloadItem forwards straight to openDownload.
 */
package app.downloads;

import android.content.Context;

import app.ui.select.SelectionInteractor;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadItemCallbacks implements SelectionInteractor {
    public final DownloadListActions actions;

    public DownloadItemCallbacks(DownloadListActions downloadListActions) {
        this.actions = downloadListActions;
    }

    @Override
    public void select(Object item) {
        // A non-String item fails the cast; a null one passes the cast and is then rejected by the
        // check.
        String downloadId = (String) item;
        Intrinsics.checkNotNullParameter(downloadId, "item");
        this.actions.cancelDownload(downloadId);
    }

    @Override
    public void deselect(Object item) {
        String downloadId = (String) item;
        Intrinsics.checkNotNullParameter(downloadId, "item");
        this.actions.deleteDownload(downloadId);
    }

    @Override
    public void clearSelection(Object item) {
        String downloadId = (String) item;
        Intrinsics.checkNotNullParameter(downloadId, "item");
        this.actions.openInMode(downloadId, null);
    }

    public final void openDownloadItem(Context context, String url, String downloadId) {
        Intrinsics.checkNotNullParameter(downloadId, "id");
        this.actions.openDownload(context, url, downloadId);
    }
}
