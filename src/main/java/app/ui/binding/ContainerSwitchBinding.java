/*
 * Binds a container with a primary and a secondary view for three layouts. getRoot casts the
 * container by kind: 0 to FrameLayout, 1 to LinearLayout and any other value to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerSwitchBinding implements ViewBinding {
    // Selects which layout this binding wraps and so the type of its root view.
    public final int kind;
    public final ViewGroup container;

    public final View primaryView;

    public final View secondaryView;

    /**
     * kind is the last argument here. The views are stored as plain View and ViewGroup, so nothing
     * is type-checked at construction.
     */
    public ContainerSwitchBinding(ViewGroup container, View primaryView, View secondaryView, int kind) {
        this.kind = kind;
        this.container = container;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // A kind that does not match the container's class throws ClassCastException at this call
        // rather than earlier. For example, kind 1 with a FrameLayout container fails here.
        switch (kind) {
            case 0:
                return (FrameLayout) container;
            case 1:
                return (LinearLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

}
