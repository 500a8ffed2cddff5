/*
 * Creates a TracingConfig.Builder without keeping or returning it.
 */
package app.location;

import android.webkit.TracingConfig;

public final class TracingCompat {

    public static void newTracingConfigBuilder() {
        new TracingConfig.Builder();
    }
}
