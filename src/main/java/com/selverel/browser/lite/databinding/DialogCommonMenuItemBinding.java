package com.selverel.browser.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selverel.browser.lite.R;

/** Binding of dialog_common_menu_item. */
public final class DialogCommonMenuItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView content;
    public final RecyclerView recyclerView;
    public final TextView negative;
    public final TextView positive;

    private DialogCommonMenuItemBinding(LinearLayout rootView, TextView title, TextView content, RecyclerView recyclerView,
            TextView negative, TextView positive) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
        this.recyclerView = recyclerView;
        this.negative = negative;
        this.positive = positive;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCommonMenuItemBinding bind(View rootView) {
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.negative;
                    TextView negative = ViewBindings.findChildViewById(rootView, id);
                    if (negative != null) {
                        id = R.id.positive;
                        TextView positive = ViewBindings.findChildViewById(rootView, id);
                        if (positive != null) {
                            return new DialogCommonMenuItemBinding((LinearLayout) rootView, title, content, recyclerView, negative, positive);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
