/*
 * Holds a plain item view with no bound data, and exposes 0 as its view type constant.
 */
package ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
