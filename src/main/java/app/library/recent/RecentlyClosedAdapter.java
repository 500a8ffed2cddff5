package app.library.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o_2;
import androidx.recyclerview.widget.w_2;

import app.ui.select.SelectionSet;
import app.views.ViewHelpers;

import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.selverel.browser.lite.R;

import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Besides listing the tabs, the adapter is the selection set that each view holder queries.
 */
public final class RecentlyClosedAdapter extends w_2 implements SelectionSet<jj.b_2> {
    public final RecentlyClosedItemListener interactor;
    public Set<jj.b_2> selection;

    public RecentlyClosedAdapter(RecentlyClosedItemListener recentlyClosedFragmentInteractor) {
        super(DiffCallback.INSTANCE);
        this.interactor = recentlyClosedFragmentInteractor;
        // Nothing is selected until selection is assigned.
        this.selection = EmptySet.a;
    }

    @Override
    public Set<jj.b_2> getSelectedItems() {
        return this.selection;
    }

    @Override
    public void w(RecyclerView.a0_2 holder, int position) {
        RecentlyClosedViewHolder recentlyClosedViewHolder = (RecentlyClosedViewHolder) holder;
        Object item = I(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        jj.b_2 tab = (jj.b_2) item;
        LibrarySiteItemView librarySiteItemView = (LibrarySiteItemView) recentlyClosedViewHolder.binding.historyLayout;
        String str = tab.d;
        TextView titleView = librarySiteItemView.getTitleView();
        String str2 = tab.b;
        // An empty d falls back to b, which is also shown as the URL line. d must not be null
        // here.
        if (str.length() == 0) {
            str = str2;
        }
        titleView.setText(str);
        LibrarySiteItemView librarySiteItemView2 = (LibrarySiteItemView) recentlyClosedViewHolder.binding.historyLayout;
        librarySiteItemView2.getUrlView().setText(str2);
        RecentlyClosedItemListener recentlyClosedFragmentInteractor = recentlyClosedViewHolder.interactor;
        SelectionSet<jj.b_2> selectionHolder = recentlyClosedViewHolder.selectionHolder;
        librarySiteItemView2.setSelectionInteractor(tab, selectionHolder, recentlyClosedFragmentInteractor);
        librarySiteItemView2.changeSelected(selectionHolder.getSelectedItems().contains(tab));
        jj.b_2 previousTab = recentlyClosedViewHolder.lastItem;
        // The favicon loads only when b differs from the last item this holder showed. On a
        // holder's first bind lastItem is null, so it loads unless b is null.
        if (!Intrinsics.areEqual(previousTab != null ? previousTab.b : null, str2)) {
            librarySiteItemView2.loadFavicon(str2);
        }
        // The flag is true when the selection is empty, and the overflow button is hidden in that
        // case.
        boolean selected = selectionHolder.getSelectedItems().isEmpty();
        ImageButton overflowView = librarySiteItemView2.getOverflowView();
        if (selected) {
            ViewHelpers.hide(overflowView);
        } else {
            ViewHelpers.show(overflowView);
        }
        // Stored so the next bind of this holder can skip reloading an unchanged favicon.
        recentlyClosedViewHolder.lastItem = tab;
    }

    @Override
    public RecyclerView.a0_2 y(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View inflate = from.inflate(R.layout.history_list_item, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new RecentlyClosedViewHolder(inflate, this.interactor, this);
    }

    public static final class DiffCallback extends o_2.e_2 {
        public static final DiffCallback INSTANCE = new DiffCallback();

        /**
         * Matches items on field a alone.
         */
        @Override
        public boolean b(Object o, Object o1) {
            jj.b_2 oldItem = (jj.b_2) o;
            jj.b_2 newItem = (jj.b_2) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.a, newItem.a);
        }

        /**
         * Requires the two items to be equal as a whole.
         */
        @Override
        public boolean a(Object o, Object o1) {
            jj.b_2 oldItem = (jj.b_2) o;
            jj.b_2 newItem = (jj.b_2) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }
}
