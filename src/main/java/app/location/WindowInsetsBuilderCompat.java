/*
 * Returns a new, empty WindowInsets.Builder.
 */
package app.location;

import android.view.WindowInsets;

public final class WindowInsetsBuilderCompat {

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
