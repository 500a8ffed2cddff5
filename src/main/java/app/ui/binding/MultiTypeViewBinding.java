/*
 * Binds a primary and a secondary view for several layouts, where viewType picks the class getRoot
 * casts primaryView to. The mapping is 0 to ExtendedFloatingActionButton, 1 to FrameLayout, 3 to
 * CoordinatorLayout, and 2 or any other value to LinearLayout through getRootLayout. secondaryView
 * is only stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class MultiTypeViewBinding implements ViewBinding {
    // Selects which layout this binding wraps and so the type of its root view.
    public final int viewType;

    public final View primaryView;

    public final View secondaryView;

    public MultiTypeViewBinding(View primaryView, View secondaryView, int viewType) {
        this.viewType = viewType;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is always primaryView; only the cast changes. The cast throws
        // ClassCastException if viewType disagrees with the view's class, for example viewType 1
        // on a LinearLayout.
        switch (viewType) {
            case 0:
                return (ExtendedFloatingActionButton) primaryView;
            case 1:
                return (FrameLayout) primaryView;
            case 2:
                return getRootLayout();
            case 3:
                return (CoordinatorLayout) primaryView;
            default:
                return getRootLayout();
        }
    }

    @NonNull
    private LinearLayout getRootLayout() {
        switch (viewType) {
            case 2:
                return (LinearLayout) primaryView;
            default:
                return (LinearLayout) primaryView;
        }
    }

}
