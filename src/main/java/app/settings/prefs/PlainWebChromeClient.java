/*
 * WebChromeClient for the plain web activity. It drives the activity's progress bar from page load
 * progress and supplies a fallback video poster.
 */
package app.settings.prefs;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.ui.binding.RecentlyClosedTabsBinding;

import com.talvono.browser.oversea.settings.PlainWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlainWebChromeClient extends WebChromeClient {
    public final PlainWebActivity activity;

    public PlainWebChromeClient(PlainWebActivity plainWebActivity) {
        this.activity = plainWebActivity;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        } catch (Exception unused) {
            bitmap = super.getDefaultVideoPoster();
        }
        return bitmap;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        // WebView reports progress from 0 to 100, and the bar is set with animation.
        super.onProgressChanged(webView, progress);
        if (webView != null) {
            RecentlyClosedTabsBinding recentlyClosedTabsBinding = this.activity.binding;
            if (recentlyClosedTabsBinding != null) {
                ((ProgressBar) recentlyClosedTabsBinding.description).setProgress(progress, true);
            } else {
                // This branch runs when the activity's binding has not been set yet, and it throws
                // UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
    }
}
