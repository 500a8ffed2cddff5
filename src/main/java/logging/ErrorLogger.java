package logging;

import android.util.Log;

/**
 * Logs a caught exception with a message under the given tag.
 */
public final class ErrorLogger {

    public static void log(String msg, Exception e, String tag) {
        Log.e(tag, msg, e);
    }
}
