/*
 * Tints a color to show elevation. The constructor reads the overlay switch, the overlay, accent
 * and surface colors and the display density once, and compositeOverlay uses them on each call. A
 * color is changed only when the overlay is enabled and c_2.i(color, 255) equals the surface
 * color.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import com.selverel.browser.lite.R;

import j1.c_2;

import theme.AttributeUtils;

import util.DensityUtils;

public final class ElevationOverlay {
    public static final int DEFAULT_ALPHA;
    public final int overlayColor;
    public final  int accentColor;
    public final int surfaceColor;
    public final boolean enabled;
    public final float density;

    static {
        // Rounds to 5.
        DEFAULT_ALPHA = (int) Math.round(5.1000000000000005);
    }

    public ElevationOverlay(Context context) {
        boolean isEnabled = AttributeUtils.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        // 0 is passed as the fallback for each color lookup, and an accent of 0 later skips the
        // accent step.
        int overlay = DensityUtils.resolveColor(context, R.attr.elevationOverlayColor, 0);
        int accent = DensityUtils.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surface = DensityUtils.resolveColor(context, R.attr.colorSurface, 0);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        this.enabled = isEnabled;
        this.overlayColor = overlay;
        this.accentColor = accent;
        this.surfaceColor = surface;
        this.density = displayDensity;
    }

    public final int compositeOverlay(int color, float elevation) {
        if (enabled && c_2.i(color, 255) == surfaceColor) {
            float displayDensity = density;
            // The fraction grows with the logarithm of elevation over density. For example,
            // density 2 and elevation 8 give (ln 5 × 4.5 + 2) / 100 ≈ 0.092. It is 0 when density
            // or elevation is 0 or less, and it is capped at 1.
            float min = ((displayDensity <= 0.0f) || (elevation <= 0.0f)) ? 0.0f : Math.min((((((float) Math.log1p((double) (elevation / displayDensity))) * 4.5f) + 2.0f) / 100.0f), 1.0f);
            int alpha = Color.alpha(color);
            int blended = DensityUtils.blendColors(min, c_2.i(color, 255), overlayColor);
            if (min > 0.0f && accentColor != 0) {
                blended = c_2.g(c_2.i(accentColor, DEFAULT_ALPHA), blended);
            }
            // The alpha read before blending is passed back in with the result.
            return c_2.i(blended, alpha);
        } else {
            return color;
        }
    }
}
