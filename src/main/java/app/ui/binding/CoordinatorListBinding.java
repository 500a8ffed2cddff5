/*
 * Binds a container and a list view group for two layouts. getRoot casts the container to
 * CoordinatorLayout when kind is 0 and to RecyclerView for any other kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorListBinding implements ViewBinding {
    // Selects which layout this binding wraps and so the type of its root view.
    public final int kind;

    public final ViewGroup container;

    public final ViewGroup recycler;

    /**
     * Both views are stored as plain ViewGroup, so the type check waits until getRoot, which
     * throws ClassCastException when kind and the container's class disagree.
     */
    public CoordinatorListBinding(ViewGroup container, ViewGroup recycler, int kind) {
        this.kind = kind;
        this.container = container;
        this.recycler = recycler;
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return (CoordinatorLayout) container;
            default:
                // In this branch the container itself, not recycler, is the root, so a list-rooted
                // layout must pass its RecyclerView as container.
                return (RecyclerView) container;
        }
    }

}
