/*
 * Reads the first clipboard item's text when the clip description lists plain text, HTML or
 * text/x-moz-url. It returns the result of AppHelper.stripBlockedSchemes for that text. Unlike
 * ClipboardTextReader, it has no time throttle.
 */
package app.prefs2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import app.gnss.upload.AppHelper;

import ff.g_2;

public final class ClipboardUrlReader {

    public final Context context;
    public final ClipboardManager clipboardManager;

    public ClipboardUrlReader(Context context) {
        g_2.f(context, "context");
        this.context = context;
        Object service = g1.a_2.d_2.b(context, ClipboardManager.class);
        g_2.c(service);
        this.clipboardManager = (ClipboardManager) service;
    }

    public final String readClipboardUrl() {
        ClipData.Item item = null;
        ClipData primaryClip = this.clipboardManager.getPrimaryClip();
        // A clip with zero items returns null here. A null primary clip passes this check and
        // reaches the final call with a null item.
        if (primaryClip != null && primaryClip.getItemCount() == 0) {
            return null;
        }
        ClipDescription primaryClipDescription = this.clipboardManager.getPrimaryClipDescription();
        // The three MIME types are tried in order, each on a fresh read of the description. A null
        // description or none of the types returns null.
        if (!(primaryClipDescription != null && primaryClipDescription.hasMimeType("text/plain"))) {
            ClipDescription primaryClipDescription2 = this.clipboardManager.getPrimaryClipDescription();
            if (!(primaryClipDescription2 != null && primaryClipDescription2.hasMimeType("text/html"))) {
                ClipDescription primaryClipDescription3 = this.clipboardManager.getPrimaryClipDescription();
                if (!(primaryClipDescription3 != null && primaryClipDescription3.hasMimeType("text/x-moz-url"))) {
                    return null;
                }
            }
        }
        // If getItemAt(0) throws, item stays null.
        try {
            ClipData primaryClip2 = this.clipboardManager.getPrimaryClip();
            if (primaryClip2 != null) {
                item = primaryClip2.getItemAt(0);
            }
        } catch (Exception ignored) {
            // 读取失败时按没有内容处理
        }
        // The text passed on may be null: no item, or an item without text.
        return AppHelper.stripBlockedSchemes(this.context, item != null ? item.getText() : null);
    }
}
