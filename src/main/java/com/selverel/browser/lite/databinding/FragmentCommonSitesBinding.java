package com.selverel.browser.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.browser.lite.R;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

/** Binding of fragment_common_sites, whose root is the common sites' grid. */
public final class FragmentCommonSitesBinding implements ViewBinding {
    private final ShortcutView rootView;
    public final ShortcutView shortcut;

    private FragmentCommonSitesBinding(ShortcutView rootView) {
        this.rootView = rootView;
        this.shortcut = rootView;
    }

    @NonNull
    @Override
    public ShortcutView getRoot() {
        return rootView;
    }

    public static FragmentCommonSitesBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_common_sites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentCommonSitesBinding((ShortcutView) root);
    }
}
