/*
 * Turns the two static-shortcut actions, open tab and open private tab, into extras on the same
 * intent: which shortcut fired, under open_to_search, and whether browsing is private. Any other
 * action returns false and leaves the intent untouched. A matching intent is also flagged to start
 * in a fresh task.
 */
package app.shortcut;

import android.content.Intent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.feature.intent.processing.IntentProcessor;

public final class ShortcutIntentHandler implements IntentProcessor {
    @Override
    public final boolean process(Intent intent) {
        boolean privateBrowsingMode;
        Pair<String, Boolean> pair;
        // The Pair carries the extra's value and the private flag out of whichever branch matched.
        if (Intrinsics.areEqual(intent.getAction(), "com.talvono.browser.OPEN_TAB")) {
            String OPEN_TAB_EXTRA = "static_shortcut_new_tab";
            privateBrowsingMode = false;
            pair = new Pair<>(OPEN_TAB_EXTRA, privateBrowsingMode);
        } else if (Intrinsics.areEqual(intent.getAction(), "com.talvono.browser.OPEN_PRIVATE_TAB")) {
            String OPEN_PRIVATE_TAB_EXTRA = "static_shortcut_new_private_tab";
            privateBrowsingMode = true;
            pair = new Pair<>(OPEN_PRIVATE_TAB_EXTRA, privateBrowsingMode);
        } else {
            return false;
        }
        String openToSearch = pair.getFirst();
        boolean privateBrowsingMode2 = pair.getSecond();
        // The intent is changed in place rather than copied.
        intent.putExtra("open_to_search", openToSearch);
        intent.putExtra("private_browsing_mode", privateBrowsingMode2);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(intent.getFlags() | 0x10008000);
        return true;
    }
}
