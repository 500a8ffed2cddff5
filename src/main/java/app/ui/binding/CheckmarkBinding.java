package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selverel.browser.lite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckmarkBinding implements ViewBinding {
    public final ViewGroup root;
    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;
    public final View content;
    public final View checkmark;

    /**
     * Here root is a ConstraintLayout, so passing kind 0 or 2 makes the cast in getRoot() throw.
     */
    public CheckmarkBinding(ConstraintLayout root, TextView content, ViewGroup checkmark, int kind) {
        this.kind = kind;
        this.root = root;
        this.content = content;
        this.checkmark = checkmark;
    }

    public CheckmarkBinding(ViewGroup root, ImageView checkmark, View content, int kind) {
        this.kind = kind;
        this.root = root;
        this.checkmark = checkmark;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return (FrameLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (LinearLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Only checkmark is required. The frame is passed as both root and content with kind 0, so getRoot()
     * returns it as a FrameLayout.
     */
    public static CheckmarkBinding bind(View rootView) {
        ImageView checkmark = (ImageView) ViewBindings.findChildViewById(rootView, R.id.checkmark);
        if (checkmark != null) {
            // The cast runs after checkmark is found. A root of another type throws
            // ClassCastException instead of the missing-view message.
            FrameLayout layout = (FrameLayout) rootView;
            return new CheckmarkBinding(layout, checkmark, layout, 0);
        }
        final String missingId = rootView.getResources().getResourceName(R.id.checkmark);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
