/*
 * Backs a RecyclerView with a mutable list: setItems replaces the contents and removeAt deletes
 * one entry, and each follows the change with the matching notify calls. RecyclerView binds
 * through the payload overload, which wires an optional click listener and then does a full or
 * payload-only bind on the BaseViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter {

    public final List<T>                                          items;
    public       RecyclerView                                     recyclerView;
    public       Function3<? super View, ? super Integer, ? super T, Unit> onItemClickListener;

    public BaseListAdapter(List<T> data) {
        // A null argument gives a fresh ArrayList; otherwise the caller's list is used as is, so
        // it must be mutable, and outside changes appear here without any notification.
        this.items = data == null ? new ArrayList<>() : data;
    }

    public final Context requireContext() {
        View view1 = recyclerView;
        if (view1 == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()".toString());
        }
        Context context = view1.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return context;
    }

    public final List<T> getItems() {
        return items;
    }

    public final void removeAt(int position) {
        // Positions outside 0..size-1 are ignored. Example: with 5 items, removeAt(1) reports one
        // removal at 1, then a change for the 3 rows from 1 to 3, so their bound positions
        // refresh.
        if (position < items.size() && position >= 0) {
            List<T> list     = items;
            list.remove(position);
            notifyItemRangeRemoved(position, 1);
            notifyItemRangeChanged(position, list.size() - position, null);
        }
    }

    public final void setItems(Collection<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        List<T> list1  = items;
        // Because the list is cleared first, passing getItems() itself ends with an empty list.
        list1.clear();
        if (!list.isEmpty()) {
            list1.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
    }

    /**
     * Full bind without click wiring; RecyclerView calls the payload overload below instead.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder<T>) holder).bind(items.get(position));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder<T> _this    = (BaseViewHolder<T>) holder;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        T                 item     = items.get(position);
        // The listener is checked at bind time, so one set later reaches only rows bound
        // afterwards. The click re-reads the listener and uses the position at click time, but the
        // item captured at bind.
        if (onItemClickListener != null) {
            _this.itemView.setOnClickListener(view -> {
                Function3<? super View, ? super Integer, ? super T, Unit> listener = onItemClickListener;
                if (listener != null) {
                    listener.invoke(_this.itemView, _this.getBindingAdapterPosition(), item);
                }
            });
        }
        if (payloads.isEmpty()) {
            _this.bind(items.get(position));
        } else {
            _this.bindPayloads(item, payloads);
        }
    }
}
