/*
 * Holds a root with a recycler and a placeholder view. getRoot casts root by kind: 0 and 1
 * NestedScrollView, 2 ConstraintLayout, 3 LinearLayout, and any other kind ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerContainerBinding implements ViewBinding {
    public final ViewGroup root;
    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;
    public final View recycler;
    public final View placeholder;

    /**
     * Both constructors store kind unchanged and differ only in argument order and parameter
     * types; here the placeholder comes before the recycler.
     */
    public RecyclerContainerBinding(ViewGroup root, View placeholder, View recycler, int kind) {
        this.kind = kind;
        this.root = root;
        this.placeholder = placeholder;
        this.recycler = recycler;
    }

    public RecyclerContainerBinding(ViewGroup root, RecyclerView recycler, TextView placeholder, int kind) {
        this.kind = kind;
        this.root = root;
        this.recycler = recycler;
        this.placeholder = placeholder;
    }

    /**
     * A root whose class does not match the kind makes this cast throw ClassCastException.
     */
    @Override
    public final View getRoot() {
        ViewGroup root = this.root;
        int kind = this.kind;
        switch (kind) {
            case 0:
                return (NestedScrollView) root;
            case 1:
                return (NestedScrollView) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (LinearLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
