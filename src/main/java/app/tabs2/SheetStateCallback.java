/*
 * Reacts to a bottom sheet's state changes: on hidden it calls the listener's showActions, and on
 * half-expanded it sets the sheet to hidden so the sheet does not rest there. Slides and all other
 * states are ignored.
 */
package app.tabs2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvono.browser.oversea.tabstray.DefaultTabsTrayActions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final TabsTrayActions listener;
    public final BottomSheetBehavior<ConstraintLayout> sheetBehavior;

    public SheetStateCallback(final BottomSheetBehavior<ConstraintLayout> sheetBehavior, final DefaultTabsTrayActions listener) {
        this.sheetBehavior = sheetBehavior;
        this.listener = listener;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
    }

    // 5 is the hidden state, 6 the half-expanded state
    @Override
    public final void onStateChanged(View view, int i) {
        if (i == 5) {
            listener.showActions();
        } else if (i != 6) {

        } else {
            // Once the sheet reaches hidden, the branch for 5 runs and calls showActions.
            this.sheetBehavior.setState(5);
        }
    }
}
