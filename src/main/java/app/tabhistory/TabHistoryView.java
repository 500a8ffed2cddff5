package app.tabhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SnackbarBinding;

import callback.Callback;

import com.talvono.browser.oversea.tabhistory.TabHistoryView$layoutManager$1;
import com.selverel.browser.lite.R;

import intrinsics.Intrinsics;

import unit.Unit;

import viewbinding.ViewBindings;

/**
 * Inflates the tab history layout into the container and wires the adapter and layout manager to
 * its recycler view.
 */
public final class TabHistoryView {
    public final SnackbarBinding binding;
    public final TabHistoryAdapter adapter;
    public final Callback<Unit> callback;
    public Integer selectedIndex;

    public TabHistoryView(ViewGroup container, Callback<Unit> callback, ForwardingHistoryListener listener) {
        Intrinsics.checkNotNullParameter(container, "container");
        this.callback = callback;
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.component_tabhistory, container, false);
        container.addView(rootView);
        // i holds the id currently being looked up, so the exception below can name whichever view
        // was missing.
        int i = R.id.handle;
        View handle = ViewBindings.findChildViewById(rootView, R.id.handle);

        if (handle != null) {
            i = R.id.tabHistoryRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.tabHistoryRecyclerView);
            if (recyclerView != null) {
                // The root view is passed twice, once as the root and once as the container slot
                // of the binding.
                this.binding = new SnackbarBinding((ConstraintLayout) rootView, handle, recyclerView, (ConstraintLayout) rootView, 1);

                adapter = new TabHistoryAdapter(listener);
                container.getContext();
                TabHistoryView$layoutManager$1 layoutManager = new TabHistoryView$layoutManager$1(this);
                layoutManager.d(null);
                // Switch the layout flag on once and request a new layout.
                if (true != layoutManager.t) {
                    layoutManager.t = true;
                    layoutManager.u0();
                }
                recyclerView.setAdapter(adapter);
                // The adapter is attached before the layout manager. Both are set only after the
                // layout flag change above.
                recyclerView.setLayoutManager(layoutManager);
                return;
            }
        }
        // Reached when either the handle or the recycler view is absent. The constructor then
        // throws, and binding is never assigned.
        String s = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }
}
