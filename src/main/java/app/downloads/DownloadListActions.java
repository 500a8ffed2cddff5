package app.downloads;

import android.content.Context;
import android.widget.ImageView;

import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;

import java.util.Set;

/**
 * Download list callbacks. Items are addressed by their download id string.
 */
public interface DownloadListActions {
    void cancelDownload(String downloadId);

    void deleteDownload(String downloadId);

    void bindIcon(ImageView iconView, DownloadItem item);

    boolean isSelecting();

    void openDownload(Context context, String url, String downloadId);

    /**
     * browsingMode may be null, as DownloadItemCallbacks passes it.
     */
    void openInMode(String url, BrowsingMode browsingMode);

    void selectItems(Set<String> itemIds);

    void clearSelection();

    boolean handleBackPress();

    void onModeChanged();

    void deleteDownloadItems(Set<String> itemIds);

    void toggleSelection(DownloadItem item);

    /**
     * Opens the download downloadId (a completed row's tap), in browsingMode when it is not null.
     */
    void remove(String downloadId, BrowsingMode browsingMode);

    /**
     * Shows the completed download's menu at its status icon.
     */
    void showStatusIcon(ImageView statusView, DownloadItem item);
}
