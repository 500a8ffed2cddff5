/*
 * Stores a root layout, an icon and a label for one image-and-text row, and getRoot returns that
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextRowBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView icon;

    public final TextView label;

    /**
     * The views are stored as given. No lookup or null check happens here, so callers must pass
     * views from one inflated row.
     */
    public ImageTextRowBinding(ConstraintLayout root, ImageView icon, TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }


}
