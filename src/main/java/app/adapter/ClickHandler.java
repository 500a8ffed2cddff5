/*
 * One click listener serves three kinds of rows, chosen by kind; owner, target and data hold
 * different objects per kind and are cast on each click. Kind 0 reports a list-row click to the
 * BaseListAdapter listener, kind 1 toggles an item in a selection, and any other kind reports a
 * menu-item click and may run the item's own action. A kind paired with the wrong objects fails
 * with ClassCastException only at click time.
 */
package app.adapter;

import android.view.View;

import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.talvono.browser.oversea.view.menu.BrowserMenuAdapter;

import menuitem.BrowserOnlyMenuItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.ui.select.SelectionInteractor;
import app.ui.select.SelectionSet;

import java.util.Set;

public final class ClickHandler implements View.OnClickListener {

    /**
     * 0 for list rows, 1 for selection rows, any other value for browser menu rows.
     */
    public final int           kind;
    public final Object        owner;
    public final Object        target;
    public final Object        data;

    public ClickHandler(Object owner,Object target,Object data, int kind) {
        this.kind   = kind;
        this.owner  = owner;
        this.target = target;
        this.data   = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                BaseListAdapter        _this = (BaseListAdapter) owner;
                BaseViewHolder<?>      holder=(BaseViewHolder<?>) target;
                Object                 item  =data;
                Intrinsics.f(_this, "this$0");
                Intrinsics.f(holder, "$viewHolder");
                // The holder's e() value is read at click time and passed as the position
                // argument; nothing is called when the adapter has no listener.
                int adapterPosition = holder.e();
                Function3<? super View, ? super Integer, Object, Unit> onItemClickListener = _this.onItemClickListener;
                if (onItemClickListener != null) {
                    View itemView = holder.itemView;
                    Intrinsics.e(itemView, "itemView");
                    onItemClickListener.invoke(itemView, adapterPosition, item);
                }
                break;
            case 1:
                SelectionSet       holder1     =(SelectionSet) owner;
                SelectionInteractor interactor=(SelectionInteractor) target;
                Object                 item1     =data;
                int i = LibrarySiteItemView.STABLE;
                Intrinsics.f(holder1, "$holder");
                Intrinsics.f(interactor, "$interactor");
                Set selectedItems = holder1.getSelectedItems();
                // With nothing selected the click goes to clearSelection; once something is
                // selected it toggles, so a selected item is deselected and any other item is
                // selected.
                if (selectedItems.isEmpty()) {
                    interactor.clearSelection(item1);
                } else if (selectedItems.contains(item1)) {
                    interactor.deselect(item1);
                } else {
                    interactor.select(item1);
                }
                break;
            default:
                BrowserMenuAdapter _this2    =(BrowserMenuAdapter) owner;
                BrowserMenuAdapter.BrowserMenuViewHolder holder2=(BrowserMenuAdapter.BrowserMenuViewHolder) target;
                mozilla.components.browser.menu.a_2 item2    =(mozilla.components.browser.menu.a_2) data;
                int i2 = BrowserMenuAdapter.BrowserMenuViewHolder.VIEW_TYPE;
                Intrinsics.f(_this2, "this$0");
                Intrinsics.f(holder2, "this$1");
                Intrinsics.f(item2, "$item");
                _this2.itemClickListener.invoke(holder2.e(), item2);
                // After the adapter listener runs, the item's own onClick runs only when
                // showImages is false or the item is disabled; enabled items with showImages set
                // get just the listener call.
                if (!_this2.showImages || !((BrowserOnlyMenuItem) item2).enabled) {
                    ((BrowserOnlyMenuItem) item2).onClick.invoke();
                    break;
                }
                break;
        }
    }
}
