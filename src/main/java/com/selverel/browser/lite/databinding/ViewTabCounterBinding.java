package com.selverel.browser.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selverel.browser.lite.R;

/** Binding of view_tab_counter. */
public final class ViewTabCounterBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView counterBox;
    public final TextView counterText;

    private ViewTabCounterBinding(FrameLayout rootView, ImageView counterBox, TextView counterText) {
        this.rootView = rootView;
        this.counterBox = counterBox;
        this.counterText = counterText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewTabCounterBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_tab_counter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTabCounterBinding bind(View rootView) {
        int id = R.id.counter_box;
        ImageView counterBox = ViewBindings.findChildViewById(rootView, id);
        if (counterBox != null) {
            id = R.id.counter_text;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText != null) {
                return new ViewTabCounterBinding((FrameLayout) rootView, counterBox, counterText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
