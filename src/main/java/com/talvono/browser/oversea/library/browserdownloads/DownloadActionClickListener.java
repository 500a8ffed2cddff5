/*
 * Acts as one click listener for three unrelated actions, chosen by kind. In each case target,
 * payload and extra hold that action's own objects and are cast back on click. Kind 0 runs a
 * download row's action and refreshes the adapter through a callback. Kind 1 closes a popup and
 * copies a tab URL to the clipboard with a toast. Any other kind forwards a menu item click and
 * may run the item's toggle callback.
 */
package com.talvono.browser.oversea.library.browserdownloads;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.activity.j_2;

import app.downloads.DownloadItem;
import app.prefs2.ClipboardUrlReader;
import app.utils2.ToastUtils;

import com.talvono.browser.oversea.base.BaseAppInstance;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.talvono.browser.oversea.view.menu.BrowserMenuAdapter;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import state.BrowserState;
import state.ContentState;
import state.Tab;
import state.TabMetadata;
import state.TabSessionState;

import helpers.ViewHelper;

import menuitems.HomeOnlyMenuItem;

public final class DownloadActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is a download action, 1 copies a URL, and any other value
     * is a menu item click.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * The caller must pass objects whose types match the chosen kind. A mismatch fails with a
     * ClassCastException only when the view is clicked.
     */
    public DownloadActionClickListener(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BrowserDownloadAdapter.ViewHolder viewHolder = (BrowserDownloadAdapter.ViewHolder) this.target;
                DownloadItem downloadItem = (DownloadItem) this.payload;
                BrowserDownloadAdapter browserDownloadAdapter = (BrowserDownloadAdapter) this.extra;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(downloadItem, "$item");
                Intrinsics.checkNotNullParameter(browserDownloadAdapter, "this$1");
                // The callback gets the adapter, holder and item so the row can be updated once
                // the action ends.
                viewHolder.performAction(downloadItem, new BrowserDownloadAdapter$ViewHolder$updateListener$2$1(browserDownloadAdapter, viewHolder, downloadItem));
                return;
            case 1:
                PopupWindow popupWindow = (PopupWindow) this.target;
                ClipboardUrlReader clipboardUrlReader = (ClipboardUrlReader) this.payload;
                String str = (String) this.extra;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(clipboardUrlReader, "$clipboard");
                // The popup closes before the URL lookup, so it goes away even if no URL is found.
                popupWindow.dismiss();

                Context applicationContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getContext(...)");
                mozilla.components.lib.state.a_2 store = BrowserExtensionsKt.getComponents(applicationContext).getCore().getStore();
                String str2 = null;
                // A tab id takes that tab's content URL, and an unknown id leaves the URL null.
                // Without an id, the selected tab is used instead.
                if (str != null) {
                    TabSessionState findTabById = ViewHelper.findTabById((BrowserState) store.e, str);
                    if (findTabById != null) {
                        ContentState contentState = findTabById.content;
                        if (contentState != null) {
                            str2 = contentState.url;
                        }
                    }
                } else {
                    // Prefer the selected tab's metadata URL, else its content URL.
                    Tab selectedTab = ViewHelper.getSelectedTab((BrowserState) store.e);
                    TabMetadata tabMetadata;
                    String metadataUrl;
                    if (selectedTab != null && (tabMetadata = selectedTab.metadata) != null && (metadataUrl = tabMetadata.url) != null) {
                        str2 = metadataUrl;
                    } else if (selectedTab != null) {
                        ContentState contentState2 = selectedTab.content;
                        str2 = contentState2 != null ? contentState2.url : null;
                    }
                }

                // A null URL still produces a clip, with null text.
                ClipData newPlainText = ClipData.newPlainText("Text", str2);
                ClipDescription description = newPlainText.getDescription();
                PersistableBundle persistableBundle = new PersistableBundle();
                // The clip is marked as not sensitive, so the system may show its text in a
                // clipboard preview.
                persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", false);
                description.setExtras(persistableBundle);

                clipboardUrlReader.clipboardManager.setPrimaryClip(newPlainText);
                // Replace any toast still showing.
                Toast previousToast = ToastUtils.lastToast;
                if (previousToast != null) {
                    previousToast.cancel();
                }
                // The toast is made with null text and duration 0, which is LENGTH_SHORT.
                Toast toast = Toast.makeText(BaseAppInstance.getApplicationContext(), null, 0);
                // The toast is stored so the next copy can cancel it through the check above.
                ToastUtils.lastToast = toast;
                j_2.f(toast, "apply(...)", R.string.browser_toolbar_url_copied_to_clipboard_snackbar, 0, toast);
                return;
            default:
                BrowserMenuAdapter browserMenuAdapter = (BrowserMenuAdapter) this.target;
                BrowserMenuAdapter.BrowserMenuViewHolder browserMenuViewHolder = (BrowserMenuAdapter.BrowserMenuViewHolder) this.payload;
                mozilla.components.browser.menu.a_2 browserMenuItem = (mozilla.components.browser.menu.a_2) this.extra;
                int i2 = BrowserMenuAdapter.BrowserMenuViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(browserMenuAdapter, "this$0");
                Intrinsics.checkNotNullParameter(browserMenuViewHolder, "this$1");
                Intrinsics.checkNotNullParameter(browserMenuItem, "$item");
                // The click listener always runs first, whether or not the toggle callbacks run
                // after it.
                browserMenuAdapter.itemClickListener.invoke(browserMenuViewHolder.e(), browserMenuItem);
                // Only when images are shown and the item is keepOpen does the click stop here.
                // Otherwise the item is cast to HomeOnlyMenuItem, so other item types fail.
                if (browserMenuAdapter.showImages && ((HomeOnlyMenuItem) browserMenuItem).keepOpen) {
                    return;
                }
                HomeOnlyMenuItem homeOnlyMenuItem = (HomeOnlyMenuItem) browserMenuItem;
                (((Boolean) homeOnlyMenuItem.isToggled.invoke()).booleanValue() ? homeOnlyMenuItem.onToggled : homeOnlyMenuItem.onToggledOff).invoke();
                return;
        }
    }
}
