package com.selverel.browser.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.browser.lite.R;

/** Binding of view_shortcut, whose root is the shortcut grid. */
public final class ViewShortcutBinding implements ViewBinding {
    private final RecyclerView rootView;

    private ViewShortcutBinding(RecyclerView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static ViewShortcutBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewShortcutBinding((RecyclerView) root);
    }
}
