package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TypedViewBinding implements ViewBinding {
    // Selects which layout this binding wraps and so the type of its root view.
    public final int viewType;

    public final View view;

    public TypedViewBinding(View view, int viewType) {
        this.viewType = viewType;
        this.view = view;
    }

    /**
     * Casts view to FrameLayout when viewType is 0 and to TextView otherwise. A view of the other
     * type throws ClassCastException here.
     */
    @Override
    public View getRoot() {
        switch (viewType) {
            case 0:
                return (FrameLayout) view;
            default:
                return (TextView) view;
        }
    }
}
