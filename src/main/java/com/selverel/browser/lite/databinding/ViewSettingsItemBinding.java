package com.selverel.browser.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selverel.browser.lite.R;

/** Binding of view_settings_item (a merge layout: its parent is the root). */
public final class ViewSettingsItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView title;
    public final ImageView arrowIcon;

    private ViewSettingsItemBinding(View rootView, TextView title, ImageView arrowIcon) {
        this.rootView = rootView;
        this.title = title;
        this.arrowIcon = arrowIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewSettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        inflater.inflate(R.layout.view_settings_item, parent);
        return bind(parent);
    }

    public static ViewSettingsItemBinding bind(View rootView) {
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.arrow_icon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon != null) {
                return new ViewSettingsItemBinding(rootView, title, arrowIcon);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
