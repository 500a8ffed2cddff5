/*
 * Static wrappers for platform calls on window insets, system bars and accessibility. Each wrapper
 * forwards its arguments to one framework method.
 */
package app.settings.prefs;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;

public final class WindowInsetsHelper {
    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Mask 8 is APPEARANCE_LIGHT_STATUS_BARS, and value 0 clears that bit while leaving other
        // appearance bits unchanged.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static WindowInsetsAnimation.Bounds newBounds(Insets insets, Insets insets2) {
        // The first Insets is the animation's lower bound and the second is its upper bound.
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int type, Insets insets) {
        // type is a WindowInsets.Type bitmask, and each type it names gets these insets.
        builder.setInsets(type, insets);
    }

    public static AccessibilityNodeInfo.RangeInfo createPercentRange(float current) {
        // A percent range spans 0 to 100; current should fall inside it.
        return new AccessibilityNodeInfo.RangeInfo(AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_PERCENT, 0.0f, 100.0f, current);
    }
}
