/*
 * Collects unrelated helpers behind a Launcher whose launch opens the feedback screen. The static
 * methods share no state with one another: each works from its arguments and the view tags,
 * resources or files those lead to. They release pooling listeners across a view tree, move the
 * work database and its side files into the no-backup directory, reduce a StateAction into a new
 * AppState, strip blocked scheme prefixes from a URL, and decode Base64 bytes.
 */
package app.gnss.upload;

import android.content.Context;
import android.os.HandlerThread;
import android.view.View;

import actions.StateAction;
import collections.MapSizing;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.selverel.browser.lite.R;
import feedback.FeedbackFailureCallback;
import feedback.FeedbackSuccessCallback;
import launcher.Launcher;
import poolingcontainer.PoolingListener;
import poolingcontainer.PoolingListenerHolder;
import runtime.Intrinsics;
import sequences.DescendantIterator;
import state.AppState;
import state.PendingRequest;
import text.StringHelper;
import util.ViewHelper;
import workdb.NoBackupDirs;
import workdb.WorkDatabasePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class AppHelper implements Launcher {
    public static HandlerThread handlerThread;

    @Override
    public void launch() {
        // Fresh success and failure callback objects are passed on each call; nothing is returned
        // or kept here.
        FeedbackAPI.openFeedbackActivity(new FeedbackSuccessCallback(), new FeedbackFailureCallback());
    }

    /**
     * Calls release on every listener held by each view the descendant iterator yields; listeners
     * are not removed from their lists, so each holder still contains them afterwards.
     */
    public static final void clearPoolingListeners(View view) {
        Intrinsics.f(view, "<this>");
        Iterator<Object> it = androidx.core.view.a_2.a(view).iterator();
        while (true) {
            DescendantIterator<Object> descendants = (DescendantIterator<Object>) it;
            if (!descendants.hasNext()) {
                return;
            }
            View child = (View) descendants.next();
            // The holder lives in a view tag; a view without one gets an empty holder stored, so
            // later lookups on that view find the same object.
            PoolingListenerHolder holder = (PoolingListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new PoolingListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList<PoolingListener> listeners = holder.listeners;
            // Runs from the last index down to 0, so listeners added later are released first; an
            // empty list skips the loop.
            for (int index = ViewHelper.lastIndex(listeners); -1 < index; index--) {
                listeners.get(index).release();
            }
        }
    }

    /**
     * Moves the database into the NoBackupDirs directory, together with one file per suffix in
     * WorkDatabasePaths.EXTRA_FILE_SUFFIXES, each named as the database path plus that suffix.
     */
    public static final void migrateWorkDatabase(Context context) {
        Intrinsics.f(context, "context");
        File databasePath = context.getDatabasePath("androidx.work.workdb");
        Intrinsics.e(databasePath, "context.getDatabasePath(WORK_DATABASE_NAME)");
        // Only the main database file decides whether migration runs; if it is absent, side files
        // at the old location stay where they are.
        if (!databasePath.exists()) {
            return;
        }
        androidx.work.k_2.d().a(WorkDatabasePaths.TAG, "Migrating WorkDatabase to the no-backup directory");
        File sourcePath = context.getDatabasePath("androidx.work.workdb");
        Intrinsics.e(sourcePath, "context.getDatabasePath(WORK_DATABASE_NAME)");
        File targetPath = new File(NoBackupDirs.INSTANCE.get(context), "androidx.work.workdb");
        String[] suffixes = WorkDatabasePaths.EXTRA_FILE_SUFFIXES;
        int capacity = MapSizing.mapCapacity(suffixes.length);
        // The map is sized for the suffix count but never below 16; LinkedHashMap keeps the suffix
        // pairs in array order.
        Map paths = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (String suffix : suffixes) {
            paths.put(new File(sourcePath.getPath() + suffix), new File(targetPath.getPath() + suffix));
        }
        // Each entry pairs an old path with its new path, the main database pair included.
        for (Iterator iterator = kotlin.collections.f_2.s0(paths, new Pair<>(sourcePath, targetPath)).entrySet()
                .iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            File source = (File) entry.getKey();
            File target = (File) entry.getValue();
            // Missing source files are skipped; an existing target only produces a warning before
            // renameTo is attempted.
            if (source.exists()) {
                if (target.exists()) {
                    androidx.work.k_2.d().g(WorkDatabasePaths.TAG, "Over-writing contents of " + target);
                }
                // renameTo reports failure by returning false rather than throwing, so a failed
                // move only yields the failure message and the loop goes on to the next file.
                String message = source.renameTo(target) ? "Migrated " + source + "to " + target : "Renaming " + source + " to " + target + " failed";
                androidx.work.k_2.d().a(WorkDatabasePaths.TAG, message);
            }
        }
    }

    /**
     * Returns either an AppState.copy result carrying a new PendingRequest or the state passed in.
     * Update builds the request from the action's id, label and items; Reset installs
     * PendingRequest(0).
     */
    public static AppState reduceState(AppState state, StateAction action) {
        Intrinsics.f(state, "state");
        Intrinsics.f(action, "action");
        if (action instanceof StateAction.Update) {
            StateAction.Update update = (StateAction.Update) action;
            return AppState.copy(state, null, null, null, null, null, null, null, null, null, null,
                    new PendingRequest(update.id, update.label, update.items), false, 7167);
        } else if (action instanceof StateAction.Reset) {
            return AppState.copy(state, null, null, null, null, null, null, null, null, null, null,
                    new PendingRequest(0), false, 7167);
        } else {
            if (action instanceof StateAction.Dismiss) {
                // Dismiss clears the request only when its id passes the check against
                // state.request.id; a dismiss for another request returns the original state
                // object unchanged.
                if (Intrinsics.a(((StateAction.Dismiss) action).id, state.request.id)) {
                    return AppState.copy(state, null, null, null, null, null, null, null, null, null, null,
                            new PendingRequest(0), false, 7167);
                }
                return state;
            }
            // Any other StateAction subtype ends here with NoWhenBranchMatchedException, so a new
            // action type needs its own branch above.
            throw new NoWhenBranchMatchedException();
        }
    }

    // Removes blocked scheme prefixes until none is left at the start
    public static String stripBlockedSchemes(Context context, CharSequence url) {
        Intrinsics.f(context, "context");
        String[] stringArray = context.getResources().getStringArray(R.array.mozac_url_schemes_blocklist);
        Intrinsics.e(stringArray, "context.resources.getStr\u2026ac_url_schemes_blocklist)");
        String string = String.valueOf(url);
        // An empty string returns at once; a null url arrives here as the text "null" through
        // String.valueOf and is scanned like any other value.
        if (string.length() == 0) {
            return string;
        }
        // After each removal the scan restarts from the first scheme, so stacked prefixes all go:
        // with "a:" and "b:" blocked, "b:a:x" loses "b:", then "a:", and returns "x". The loop
        // ends on the first pass that matches nothing.
        while (true) {
            String matched = null;
            for (String scheme : stringArray) {
                Intrinsics.e(scheme, "it");
                if (StringHelper.startsWith(string, scheme, true)) {
                    string = string.substring(scheme.length());
                    matched = scheme;
                    break;
                }
            }
            if (matched == null) {
                return string;
            }
        }
    }

    // Decodes Base64, skipping whitespace; returns null on an invalid character
    public static byte[] base64Decode(byte[] input) {
        // Capacity is three bytes per four input bytes, measured before whitespace and padding are
        // trimmed, so any input shorter than four bytes yields an empty array.
        int length = input.length;
        int capacity = (length / 4) * 3;
        if (capacity == 0) {
            return new byte[0];
        }
        byte[] buffer = new byte[capacity];
        int padding = 0;
        // Drop trailing whitespace and count '=' padding
        while (length > 0) {
            byte last = input[length - 1];
            if (last != 10 && last != 13 && last != 32 && last != 9) {
                if (last != 61) {
                    break;
                }
                padding++;
            }
            length--;
        }
        int outIndex = 0;
        int accumulator = 0;
        int count = 0;
        for (int index = 0; index < length; index++) {
            int value = input[index];
            // Each character maps to its 6-bit value: A-Z to 0-25, a-z to 26-51 (97 minus 71 gives
            // 26), 0-9 to 52-61 (48 plus 4 gives 52), '+' to 62 and '/' to 63; anything else,
            // including an '=' before the trailing padding, returns null.
            if (value != 10 && value != 13 && value != 32 && value != 9) {
                if (value >= 65 && value <= 90) {
                    value -= 65;
                } else if (value >= 97 && value <= 122) {
                    value -= 71;
                } else if (value >= 48 && value <= 57) {
                    value += 4;
                } else if (value == 43) {
                    value = 62;
                } else if (value == 47) {
                    value = 63;
                } else {
                    return null;
                }
                // Each value shifts 6 bits into the accumulator; after every fourth character the
                // low 24 bits hold three output bytes, written high byte first, and older bits
                // above them are masked off.
                accumulator = (accumulator << 6) | ((byte) value);
                if (count % 4 == 3) {
                    buffer[outIndex] = (byte) ((accumulator & 0xff0000) >> 16);
                    buffer[outIndex + 1] = (byte) ((accumulator & 0xff00) >> 8);
                    buffer[outIndex + 2] = (byte) (accumulator & 0xff);
                    outIndex += 3;
                }
                count++;
            }
        }
        // The 2 or 3 leftover characters are shifted as if the missing ones were zero bits: for
        // "TWE=" the accumulator holds 79236, shifting by 6 gives 0x4D6100, which yields bytes 77
        // and 97 and outIndex 2. Two '=' keep only one byte.
        if (padding > 0) {
            int shifted = accumulator << padding * 6;
            buffer[outIndex] = (byte) ((shifted & 0xff0000) >> 16);
            if (padding == 1) {
                buffer[outIndex + 1] = (byte) ((shifted & 0xff00) >> 8);
                outIndex += 2;
            } else {
                outIndex += 1;
            }
        }
        // The buffer is cut to the bytes actually written, since whitespace and padding leave it
        // larger than the output.
        byte[] result = new byte[outIndex];
        System.arraycopy(buffer, 0, result, 0, outIndex);
        return result;
    }
}
