package com.selverel.browser.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.selverel.browser.lite.R;

/** View binding of layout fragment_qr: the camera preview, its view finder, the error and the retry button. */
public final class FragmentQrBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final PreviewView previewView;
    public final View viewFinder;
    public final TextView cameraError;
    public final Button button;

    private FragmentQrBinding(FrameLayout rootView, PreviewView previewView, View viewFinder, TextView cameraError, Button button) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.viewFinder = viewFinder;
        this.cameraError = cameraError;
        this.button = button;
    }

    public static FragmentQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentQrBinding((FrameLayout) root, root.findViewById(R.id.preview_view),
                root.findViewById(R.id.view_finder), root.findViewById(R.id.camera_error), root.findViewById(R.id.button));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
