package com.selverel.browser.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.browser.lite.R;

/**
 * View binding of layout dialog_wallpaper.
 */
public final class DialogWallpaperBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView closeIcon;
    public final RecyclerView recyclerView;
    public final LinearLayout confirmLayout;
    public final ImageView lockIcon;
    public final TextView text;

    private DialogWallpaperBinding(LinearLayout root) {
        this.root = root;
        this.closeIcon = root.findViewById(R.id.closeIcon);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.confirmLayout = root.findViewById(R.id.confirmLayout);
        this.lockIcon = root.findViewById(R.id.lockIcon);
        this.text = root.findViewById(R.id.text);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogWallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogWallpaperBinding((LinearLayout) root);
    }
}
