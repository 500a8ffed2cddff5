/*
 * Static helpers that join a string from two ints, fetch the shared browser store through the app
 * components, and copy a map into an unmodifiable one.
 */
package app.browser.ui;

import android.content.Context;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mozilla.components.browser.state.store.BrowserStore;

public final class BrowserUtils {

    /**
     * Joins the parts with no padding, for example ("v", 1, ".", 2) gives "v1.2".
     */
    public static String concat(String prefix, int first, String separator, int second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static BrowserStore getBrowserStore(Context context) {
        return BrowserExtensionsKt.getComponents(context).getCore().getStore();
    }

    // Always fails with a NullPointerException.
    public static void throwNull(Object target, int first, int second, int third) {
        throw null;
    }

    /**
     * Returns an unmodifiable copy of the specified map.
     */
    public static <K, V> Map<K, V> unmodifiableCopy(HashMap<K, V> arguments) {
        // The HashMap copy keeps later changes to the argument from showing through. Writes to the
        // result throw UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap<K, V>(arguments));
    }
}
