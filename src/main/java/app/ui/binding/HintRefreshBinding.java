/*
 * Wraps one of several layouts that share slots for a recycler, hint view, progress bar and
 * refresh layout, and kind decides which slot a() returns and how it is cast. Kind 0 is set by the
 * six-argument constructor and returns the view slot as a SwipeRefreshLayout. Kinds 1 to 3 go
 * through instantiateLayout, which casts root to ConstraintLayout. Any other kind casts the view
 * slot to RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvono.browser.oversea.base.view.HintView;

import l3.a_2;

public final class HintRefreshBinding implements a_2 {
    public final View root;
    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;
    public final View view;
    public final View recycler;
    public final View hintView;
    public final View progressBar;
    public final View refreshLayout;

    /**
     * kind is taken from the caller; for kind 0 or any kind above 3, a() casts the view argument,
     * so it must then be a SwipeRefreshLayout or a RelativeLayout.
     */
    public HintRefreshBinding(ConstraintLayout root, View view, View refreshLayout, TextView recycler, View hintView, View progressBar, int kind) {
        this.kind = kind;
        this.root = root;
        this.view = view;
        this.refreshLayout = refreshLayout;
        this.recycler = recycler;
        this.hintView = hintView;
        this.progressBar = progressBar;
    }

    /**
     * Fixes kind at 0, so a() returns the view argument as the root, not the ConstraintLayout
     * passed as layout.
     */
    public HintRefreshBinding(SwipeRefreshLayout view, RecyclerView recycler, HintView hintView, ProgressBar progressBar, ConstraintLayout layout, SwipeRefreshLayout refreshLayout) {
        this.kind = 0;
        this.view = view;
        this.recycler = recycler;
        this.hintView = hintView;
        this.progressBar = progressBar;
        this.root = layout;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final View a() {
        int kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0:
                return (SwipeRefreshLayout) view;
            case 1:
                return instantiateLayout();
            case 2:
                return instantiateLayout();
            case 3:
                return instantiateLayout();
            default:
                return (RelativeLayout) view;
        }
    }

    /**
     * Every branch does the same cast, so the result depends only on root being a
     * ConstraintLayout; any other root class throws ClassCastException.
     */
    public final ConstraintLayout instantiateLayout() {
        int kind = this.kind;
        View root = this.root;
        switch (kind) {
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
