/*
 * Performs the action chosen from a download's popup menu on the item and fragment captured at
 * construction. Share and re-download need the fragment's context and silently do nothing while it
 * is detached. Re-download and delete identify the download by its id. Rename and delete hand off
 * to fragment methods.
 */
package com.talvono.browser.oversea.library.browserdownloads;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.downloads.DownloadItem;

import java.util.Collections;

import com.talvono.browser.oversea.components.dialog.CommonDialog;
import com.talvono.browser.oversea.ext.ShareKt;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import mozilla.components.concept.engine.prompt.ShareData;

/**
 * Handles share, re-download, rename and delete from a download's popup menu.
 */
public final class DownloadMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The fragment supplies the context and the rename and delete operations. Each listener is
     * bound to one fragment and one item.
     */
    public final BrowserDownloadFragment fragment;
    public final DownloadItem item;

    public DownloadMenuItemClickListener(BrowserDownloadFragment fragment, DownloadItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int stability = BrowserDownloadFragment.STABILITY;
        BrowserDownloadFragment browserDownloadFragment = fragment;
        Intrinsics.checkNotNullParameter(browserDownloadFragment, "this$0");
        DownloadItem downloadItem = item;
        Intrinsics.checkNotNullParameter(downloadItem, "$item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_share) {
            Context context = browserDownloadFragment.getContext();
            if (context != null) {
                // The share entry takes the file name as its title, the download URL, and no text.
                ShareKt.share(context, Collections.singletonList(new ShareData(downloadItem.fileName, null, downloadItem.url)));
            }
        } else {
            String str = downloadItem.id;
            if (itemId == R.id.menu_re_download) {
                Context context2 = browserDownloadFragment.getContext();
                if (context2 != null) {
                    // The retry request reaches the downloads feature as a TRY_AGAIN action
                    // carrying only the download id.
                    BrowserDownloadFragment.sendDownloadAction(context2, "mozilla.components.feature.downloads.TRY_AGAIN", str);
                }
            } else if (itemId == R.id.menu_rename) {
                browserDownloadFragment.renameDownload(downloadItem);
            } else if (itemId == R.id.menu_delete) {
                Set<String> singleSet = Collections.singleton(str);
                int i = CommonDialog.NONE;
                Context requireContext = browserDownloadFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // A single download is removed through the same bulk method, using a one-element
                // id set.
                browserDownloadFragment.deleteDownloadItems(singleSet);
            }
        }
        // Every menu id returns true, including ids not matched above, so the click is always
        // marked as handled.
        return true;
    }
}
