package com.selverel.browser.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selverel.browser.lite.R;

/** Binding of view_home_weather. */
public final class ViewHomeWeatherBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView address;
    public final TextView temperatureText;
    public final ImageView weatherIcon;
    public final ProgressBar weatherLoading;

    private ViewHomeWeatherBinding(ConstraintLayout rootView, TextView address, TextView temperatureText,
                                   ImageView weatherIcon, ProgressBar weatherLoading) {
        this.rootView = rootView;
        this.address = address;
        this.temperatureText = temperatureText;
        this.weatherIcon = weatherIcon;
        this.weatherLoading = weatherLoading;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewHomeWeatherBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_home_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHomeWeatherBinding bind(View rootView) {
        int id = R.id.address;
        TextView address = ViewBindings.findChildViewById(rootView, id);
        if (address != null) {
            id = R.id.temperature_text;
            TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureText != null) {
                id = R.id.weather_icon;
                ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
                if (weatherIcon != null) {
                    id = R.id.weather_loading;
                    ProgressBar weatherLoading = ViewBindings.findChildViewById(rootView, id);
                    if (weatherLoading != null) {
                        return new ViewHomeWeatherBinding((ConstraintLayout) rootView, address, temperatureText, weatherIcon, weatherLoading);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
