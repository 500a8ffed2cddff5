/*
 * Binds one row of the history list and routes its clicks to a HistoryInteractor. The constructor
 * binds the item view and makes the recently closed entry call onRecentlyClosedClicked. It also
 * turns the row's overflow button into a close button that passes the row's history item to
 * onItemsClicked. The item is read from the mutable history field when the click happens, not when
 * the listener is created.
 */
package app.library.history;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryInteractor;
import app.ui.binding.HistoryItemBinding;
import app.ui.binding.RecentlyClosedTabsBinding;
import app.ui.select.SelectionSet;

import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.talvono.browser.oversea.library.history.History;
import com.selverel.browser.lite.R;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION;
    public final HistoryItemBinding binding;
    public final HistoryInteractor historyInteractor;
    public History history;
    public final SelectionSet<History> selectionHolder;

    static {
        DEFAULT_POSITION = 0;
    }

    public HistoryViewHolder(View itemView, HistoryInteractor historyInteractor, SelectionSet<History> selectionHolder) {
        super(itemView);
        Intrinsics.checkNotNullParameter(historyInteractor, "historyInteractor");
        Intrinsics.checkNotNullParameter(selectionHolder, "selectionHolder");
        this.historyInteractor = historyInteractor;
        this.selectionHolder = selectionHolder;
        HistoryItemBinding bind = HistoryItemBinding.bind(itemView);
        this.binding = bind;
        // The cast throws ClassCastException if emptyNav holds a different binding type.
        RecentlyClosedTabsBinding emptyNav = (RecentlyClosedTabsBinding) bind.emptyNav;

        emptyNav.container.setOnClickListener(v -> historyInteractor.onRecentlyClosedClicked());

        // The site item's overflow view is reused as a close button, with a new icon, description
        // and listener.
        ImageButton closebutton = ((LibrarySiteItemView) bind.historyLayout).getOverflowView();
        closebutton.setImageResource(R.drawable.ic_close);
        closebutton.setContentDescription(itemView.getContext().getString(R.string.history_delete_item));
        closebutton.setOnClickListener(v -> {
            // A click while history is still null does nothing.
            if (history != null) {
                // The item is passed as a single-element set, the same shape used for a request
                // with several items.
                historyInteractor.onItemsClicked(Collections.singleton(history));
            }
        });
    }
}
