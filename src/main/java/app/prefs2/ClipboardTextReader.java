/*
 * Returns the first clipboard item's text as a string, throttled through the shared
 * CommonUtils.lastTimestamp so that at most one call per two-minute window reads the clipboard.
 * Throttled calls, an empty clipboard and an item without text all give null.
 */
package app.prefs2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;

import app.utils.CommonUtils;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ClipboardTextReader {

    public final Context context;
    public final ClipboardManager clipboardManager;

    public ClipboardTextReader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        Object service = ContextCompat.getSystemService(context, ClipboardManager.class);
        // Throws if the system offers no ClipboardManager, so the field is never null.
        Intrinsics.checkNotNull(service);
        this.clipboardManager = (ClipboardManager) service;
    }

    public final String readClipboardText() {
        ClipData.Item itemAt;
        boolean z;
        // 两分钟内最多读取一次剪贴板
        if (SystemClock.elapsedRealtime() - CommonUtils.lastTimestamp > 120000L) {
            // The timestamp is taken before the clipboard is read, so a call that finds it empty
            // still uses up the window. For example, after a read at 100000 ms, a call at 200000
            // ms gets null, while one at 220001 ms reads again.
            CommonUtils.lastTimestamp = SystemClock.elapsedRealtime();
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return null;
        }
        ClipData primaryClip = this.clipboardManager.getPrimaryClip();
        if (primaryClip == null) {
            return null;
        }
        // Only item 0 is used, even when the clip holds several items.
        if (primaryClip.getItemCount() > 0 && (itemAt = primaryClip.getItemAt(0)) != null) {
            CharSequence text = itemAt.getText();
            if (text == null) {
                return null;
            }
            return text.toString();
        }
        return null;
    }
}
