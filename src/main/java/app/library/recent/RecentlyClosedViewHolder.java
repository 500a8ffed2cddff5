/*
 * Holds one recently closed row. It binds the item layout and keeps the listener and the adapter's
 * selection set for use at bind time. It turns the row's overflow button into a close button that
 * deletes the tab this holder last showed.
 */
package app.library.recent;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HistoryItemBinding;
import app.ui.select.SelectionSet;

import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.recover.TabState;

public final class RecentlyClosedViewHolder extends RecyclerView.ViewHolder {
    public final HistoryItemBinding binding;
    public final RecentlyClosedItemListener interactor;
    /**
     * Set by the adapter at the end of each bind. It is null until the first bind and is read by
     * the close button and by the favicon check.
     */
    public TabState lastItem;
    public final SelectionSet<TabState> selectionHolder;

    public RecentlyClosedViewHolder(View itemView, RecentlyClosedItemListener recentlyClosedFragmentInteractor, SelectionSet<TabState> selectionHolder) {
        super(itemView);
        Intrinsics.checkNotNullParameter(recentlyClosedFragmentInteractor, "recentlyClosedFragmentInteractor");
        Intrinsics.checkNotNullParameter(selectionHolder, "selectionHolder");
        this.interactor = recentlyClosedFragmentInteractor;
        this.selectionHolder = selectionHolder;
        HistoryItemBinding bind = HistoryItemBinding.bind(itemView);
        this.binding = bind;
        ImageButton imageButton = ((LibrarySiteItemView) bind.historyLayout).getOverflowView();
        // Swaps the overflow icon for a close icon and gives it the delete-item label for
        // accessibility.
        imageButton.setImageResource(R.drawable.ic_close);
        imageButton.setContentDescription(itemView.getContext().getString(R.string.history_delete_item));
        imageButton.setOnClickListener(v -> {
            // Reads lastItem when the button is tapped, not when it is created, so the tap deletes
            // the tab currently shown. Taps before the first bind do nothing.
            if (lastItem != null) {
                interactor.delegate.delete(lastItem);
            }
        });
    }
}
