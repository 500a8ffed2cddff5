/*
 * Shows recently closed tabs as RecyclerView rows and diffs each new list through DiffCallback.
 * Each bind fills in the row's title and url and wires tap handling to the shared listener. It
 * also passes this adapter to the row as its selection set, marks the row if its tab is selected,
 * and hides the row's close button while any tab is selected. Rows read the selection field only
 * when they are bound, so a new selection shows only on rows that are rebound.
 */
package app.library.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.ui.select.SelectionSet;
import app.views.ViewHelpers;

import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.selverel.browser.lite.R;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.recover.TabState;

import java.util.Collections;

public final class RecentlyClosedAdapter extends ListAdapter<TabState, RecentlyClosedViewHolder> implements SelectionSet<TabState> {
    public final RecentlyClosedItemListener interactor;
    /**
     * Starts as an immutable empty set, so a new selection must be assigned here, not added to
     * this set.
     */
    public Set<TabState> selection;

    public RecentlyClosedAdapter(RecentlyClosedItemListener recentlyClosedFragmentInteractor) {
        // One shared, stateless diff callback serves every adapter instance.
        super(DiffCallback.INSTANCE);
        this.interactor = recentlyClosedFragmentInteractor;
        this.selection = Collections.emptySet();
    }

    @Override
    public Set<TabState> getSelectedItems() {
        return this.selection;
    }

    @Override
    public void onBindViewHolder(RecentlyClosedViewHolder holder, int position) {
        RecentlyClosedViewHolder recentlyClosedViewHolder = holder;
        Object item = getItem(position);
        // Fails fast if the list holds a null at this position, before the cast and the title read
        // below.
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        TabState tab = (TabState) item;
        LibrarySiteItemView librarySiteItemView = (LibrarySiteItemView) recentlyClosedViewHolder.binding.historyLayout;
        String str = tab.getTitle();
        TextView titleView = librarySiteItemView.getTitleView();
        String str2 = tab.getUrl();
        // An empty title falls back to the url, which is also shown as the URL line. The title must not be null
        // here.
        if (str.length() == 0) {
            str = str2;
        }
        titleView.setText(str);
        LibrarySiteItemView librarySiteItemView2 = (LibrarySiteItemView) recentlyClosedViewHolder.binding.historyLayout;
        librarySiteItemView2.getUrlView().setText(str2);
        RecentlyClosedItemListener recentlyClosedFragmentInteractor = recentlyClosedViewHolder.interactor;
        SelectionSet<TabState> selectionHolder = recentlyClosedViewHolder.selectionHolder;
        // Hands the tab, this adapter's selection and the listener to the row, which turns taps
        // and long presses into listener calls.
        librarySiteItemView2.setSelectionInteractor(tab, selectionHolder, recentlyClosedFragmentInteractor);
        // The contains check uses TabState equality, so a tab counts as selected only if an equal
        // object is in the set.
        librarySiteItemView2.changeSelected(selectionHolder.getSelectedItems().contains(tab));
        TabState previousTab = recentlyClosedViewHolder.lastItem;
        // The favicon loads only when the url differs from the last item this holder showed. On a
        // holder's first bind lastItem is null, so it loads unless the url is null.
        if (!Intrinsics.areEqual(previousTab != null ? previousTab.getUrl() : null, str2)) {
            librarySiteItemView2.loadFavicon(str2);
        }
        // The flag is true when the selection is not empty, and the overflow button is hidden in that
        // case.
        boolean selected = !selectionHolder.getSelectedItems().isEmpty();
        ImageButton overflowView = librarySiteItemView2.getOverflowView();
        if (selected) {
            ViewHelpers.hide(overflowView);
        } else {
            ViewHelpers.show(overflowView);
        }
        // This must run after the favicon check above, because that check compares against the
        // previous tab.
        recentlyClosedViewHolder.lastItem = tab;
    }

    @Override
    public RecentlyClosedViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
        View inflate = from.inflate(R.layout.history_list_item, parent, false);
        Intrinsics.checkNotNull(inflate);
        // Passes this adapter as the selection set, so every holder reads whatever set is current
        // in the adapter at bind time.
        return new RecentlyClosedViewHolder(inflate, this.interactor, this);
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback<TabState> {
        public static final DiffCallback INSTANCE = new DiffCallback();

        /**
         * Matches items on their id alone.
         */
        @Override
        public boolean areItemsTheSame(TabState o, TabState o1) {
            TabState oldItem = (TabState) o;
            TabState newItem = (TabState) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        /**
         * Compares whole tab states, so a tab with the same id but, for example, a changed title
         * counts as the same row with new contents and is rebound in place.
         */
        @Override
        public boolean areContentsTheSame(TabState o, TabState o1) {
            TabState oldItem = (TabState) o;
            TabState newItem = (TabState) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }
}
