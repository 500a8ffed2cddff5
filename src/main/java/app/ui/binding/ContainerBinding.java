/*
 * Binds a container and one child view for several layouts and picks the root's runtime type from
 * kind when getRoot is called. Kinds 1 and 2 go through getRootLayout and cast the container to
 * ConstraintLayout; kind 0 and every other value cast it to FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    // Selects which layout this binding wraps and so the type of its root view.
    public final int kind;

    public final ViewGroup container;

    public final View child;

    public ContainerBinding(int kind, View child, ViewGroup container) {
        this.kind = kind;
        this.container = container;
        this.child = child;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The constructor does no check, so a kind that does not match the container's real class
        // throws ClassCastException only here. For example, kind 0 with a ConstraintLayout
        // container fails on this call.
        switch (kind) {
            case 0:
                return (FrameLayout) container;
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            default:
                return (FrameLayout) container;
        }
    }

    /**
     * Both branches cast the same way, so any kind that reaches this method gets the container
     * back as a ConstraintLayout.
     */
    private ConstraintLayout getRootLayout() {
        switch (kind) {
            case 1:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

}
