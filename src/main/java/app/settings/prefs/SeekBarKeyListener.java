/*
 * Key listener for a percentage seek bar preference that passes key presses on to the seek bar,
 * except the keys the preference blocks.
 */
package app.settings.prefs;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.talvono.browser.oversea.settings.TextPercentageSeekBarPreference;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarKeyListener implements View.OnKeyListener {

    public final TextPercentageSeekBarPreference preference;

    public SeekBarKeyListener(TextPercentageSeekBarPreference textPercentageSeekBarPreference) {
        this.preference = textPercentageSeekBarPreference;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(this.preference, "this$0");
        boolean handled = false;
        // Only ACTION_DOWN (0) goes further; key-up events are not handled.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        // 21 and 22 are DPAD_LEFT and DPAD_RIGHT, which are ignored while the preference is not
        // adjustable.
        if (!this.preference.adjustable && (keyCode == 21 || keyCode == 22)) {
            return  false;
        }
        // 23 is DPAD_CENTER and 66 is ENTER. These keys are never forwarded and return false.
        if ((keyCode != 23) && (keyCode != 66)) {
            View seekBar = this.preference.seekBar;
            if (seekBar == null) {
                // When no seek bar is bound, the key is logged and reported as unhandled.
                Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
            } else {
                handled = seekBar.onKeyDown(keyCode, keyEvent);
            }
        }
        return handled;
    }
}
