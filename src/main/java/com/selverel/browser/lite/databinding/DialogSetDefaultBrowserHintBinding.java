package com.selverel.browser.lite.databinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of dialog_set_default_browser_hint, built by SetDefaultBrowserHintDialog. */
public final class DialogSetDefaultBrowserHintBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView desc;
    public final ImageView graph;
    public final TextView negative;
    public final TextView positive;
    public final ScrollView scrollView;
    public final TextView title;

    public DialogSetDefaultBrowserHintBinding(ConstraintLayout root, TextView desc, ImageView graph, TextView negative,
                                              TextView positive, ScrollView scrollView, TextView title) {
        this.root = root;
        this.desc = desc;
        this.graph = graph;
        this.negative = negative;
        this.positive = positive;
        this.scrollView = scrollView;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
