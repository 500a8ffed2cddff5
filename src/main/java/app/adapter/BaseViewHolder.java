/*
 * Gives holders a Context from itemView and empty bind hooks; the default bindPayloads ignores
 * payloads, so payload updates change nothing unless overridden.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    public void bind(T item) {

    }

    public void bindPayloads(T item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(payloads, "payloads");
    }
}
