/*
 * Builds the tab-history panel: it inflates the layout into the container, binds the handle and
 * the recycler view, and wires an adapter fed by the listener to a layout manager that draws the
 * list reversed. A missing child view aborts construction with an exception naming its id.
 */
package app.tabhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SnackbarBinding;

import androidx.viewbinding.ViewBindings;

import com.talvono.browser.oversea.tabhistory.TabHistoryLayoutManager;
import com.selverel.browser.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TabHistoryView {
    public final SnackbarBinding binding;
    public final TabHistoryAdapter adapter;
    public final Function0<Unit> callback;
    public Integer selectedIndex;

    public TabHistoryView(ViewGroup container, Function0<Unit> callback, ForwardingHistoryListener listener) {
        Intrinsics.checkNotNullParameter(container, "container");
        this.callback = callback;
        // Inflated with attachToRoot false and added by hand on the next line, so the inflated
        // root view is returned rather than the container.
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.component_tabhistory, container, false);
        container.addView(rootView);
        int i = R.id.handle;
        View handle = ViewBindings.findChildViewById(rootView, R.id.handle);

        if (handle != null) {
            // i follows the id being looked up, so the error below names the first one that is
            // missing.
            i = R.id.tabHistoryRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.tabHistoryRecyclerView);
            if (recyclerView != null) {
                this.binding = new SnackbarBinding((ConstraintLayout) rootView, handle, recyclerView, (ConstraintLayout) rootView, 1);

                adapter = new TabHistoryAdapter(listener);
                container.getContext();
                TabHistoryLayoutManager layoutManager = new TabHistoryLayoutManager(container.getContext(), this);
                // The newest entry is drawn at the top: the list is laid out from its end.
                layoutManager.setReverseLayout(true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
                return;
            }
        }
        // Reached only when the handle or the recycler view is absent; the resource name comes
        // from i.
        String s = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }
}
