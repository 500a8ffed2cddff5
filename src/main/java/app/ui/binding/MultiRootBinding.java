/*
 * Holds a root ViewGroup and one extra view. a() casts root to the type fixed by kind: 0
 * NestedScrollView, 1 LinearLayout, 2 and 4 ConstraintLayout, 3 FrameLayout, and any other kind
 * RecyclerView. If kind does not match the real class of root, a() throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import l3.a_2;

public final class MultiRootBinding implements a_2 {
    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;
    public final View view;
    public final ViewGroup root;

    /**
     * The parameter order is kind, view, root, which differs from the order in which the fields
     * are assigned.
     */
    public MultiRootBinding(int kind, View view, ViewGroup root) {
        this.kind = kind;
        this.root = root;
        this.view = view;
    }

    @Override
    public final View a() {
        switch (kind) {
            case 0:
                return (NestedScrollView) root;
            case 1:
                return (LinearLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (FrameLayout) root;
            case 4:
                return (ConstraintLayout) root;
            default:
                return (RecyclerView) root;
        }
    }
}
