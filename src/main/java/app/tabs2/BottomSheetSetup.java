/*
 * Sets up a tabs-tray bottom sheet once, in the constructor: it registers a SheetStateCallback
 * bound to the tray actions, makes the sheet hideable, sets the expanded offset from state i2 and
 * picks the starting state. The fields keep the arguments for later use.
 */
package app.tabs2;

import android.util.DisplayMetrics;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvono.browser.oversea.tabstray.DefaultTabsTrayActions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import mozilla.components.support.ktx.android.util.DisplayMetricsKt;

public final class BottomSheetSetup {
    public final BottomSheetBehavior<ConstraintLayout> sheetBehavior;
    public final int collapsedHeight;
    public final int expandedHeight;
    public final DisplayMetrics displayMetrics;
    public int state;

    public BottomSheetSetup(BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior, int i2, int i3, int i4, DefaultTabsTrayActions tabsTrayActions, DisplayMetrics displayMetrics) {
        this.sheetBehavior = bottomSheetBehavior;
        this.collapsedHeight = i3;
        this.expandedHeight = i4;
        this.displayMetrics = displayMetrics;
        this.state = i2;
        SheetStateCallback sheetStateCallback = new SheetStateCallback(bottomSheetBehavior, tabsTrayActions);
        bottomSheetBehavior.addBottomSheetCallback(sheetStateCallback);
        // Lets the sheet be hidden, which SheetStateCallback relies on when it moves a
        // half-expanded sheet to state 5.
        bottomSheetBehavior.setHideable(true);
        // A state of 2 (landscape) means expanded offset 0 and expanded. Any other state uses 40 dp
        // scaled by the display metrics.
        final boolean n = 2 == i2;
        bottomSheetBehavior.setExpandedOffset(n ? DisplayMetricsKt.dpToPx(0, displayMetrics) : DisplayMetricsKt.dpToPx(40, displayMetrics));
        // 3 is expanded and 4 collapsed: e.g. i2 = 1, i3 = 300, i4 = 800 starts collapsed, while
        // i2 = 2 or i3 >= i4 starts expanded.
        bottomSheetBehavior.setState(!n && i3 < i4 ? 4 : 3);
    }
}
