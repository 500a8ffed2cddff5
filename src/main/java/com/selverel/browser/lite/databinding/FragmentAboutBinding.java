package com.selverel.browser.lite.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** Binding of fragment_about; AboutFragment finds the views itself and builds it. */
public final class FragmentAboutBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final ConstraintLayout aboutLayout;
    public final TextView appName;
    public final TextView appVersion;
    public final TextView company;
    public final ShapeableImageView logo;
    public final TextView mail;
    public final RecyclerView recyclerView;

    public FragmentAboutBinding(NestedScrollView rootView, ConstraintLayout aboutLayout, TextView appName, TextView appVersion,
            TextView company, ShapeableImageView logo, TextView mail, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.aboutLayout = aboutLayout;
        this.appName = appName;
        this.appVersion = appVersion;
        this.company = company;
        this.logo = logo;
        this.mail = mail;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
