/*
 * Sets stable insets on a WindowInsets.Builder through the platform setter.
 */
package app.location;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsCompat {

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
